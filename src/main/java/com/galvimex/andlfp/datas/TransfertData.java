/*
 * Converts a parsed transfer response into a list of TransferModel rows, one per non-null map in
 * flux and in flux order. setJsonData clears the previous rows only when flux holds at least one
 * entry, then copies five values per entry as text. The IData accessors hand out the resulting
 * list.
 */
package com.galvimex.andlfp.datas;

import com.galvimex.andlfp.models.TransferModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data for the transfer list
 * Contain basics information about club transfer
 */
public class TransfertData implements IData {
    /** Data list */
    private ArrayList<Object> list	= new ArrayList<Object>();

    public TransfertData() {}

    /**
     * returns the data list
     *
     * @return list
     */
    public ArrayList<Object> getList() {
        return list;
    }

    /**
     * update the data list
     *
     * @param list
     */
    public void setList(ArrayList<Object> list) {
        // Replaces the reference that later parsing clears and fills.
        this.list = list;
    }

    /**
     * parse json data
     *
     * @param js
     */
    @Override
    public void setJsonData(HashMap<String, Object> js) {
        if(js != null) {
            ArrayList<Object> listData		= null;			//JSON object

            TransferModel leib				= null;

            String	transfer_type			= null;
            String	transfer_player_name	= null;
            String	transfer_team_name		= null;
            String	transfer_season			= null;
            String	transfer_mercato		= null;

            // Without flux nothing changes. When present, flux must be an ArrayList whose entries
            // are maps.
            if (js.containsKey("flux")) {
                listData = (ArrayList<Object>) js.get("flux");
                int size = listData.size();
                if(size > 0) {
                    // An empty flux skips this, so the previous rows stay.
                    clearData();

                    for (int i=0; i < size; i++) {
                        HashMap<String, Object> map = (HashMap<String, Object>) listData.get(i);

                        if (map != null) {
                            // Reset for each entry, so a value missing here never inherits the
                            // previous entry's value.
                            transfer_type			= null;
                            transfer_player_name	= null;
                            transfer_team_name		= null;
                            transfer_season			= null;
                            transfer_mercato		= null;

                            // Values are copied through toString, so a number such as 2015 becomes
                            // "2015". A missing or null key leaves null.
                            if (map.containsKey("transfer_type")) {
                                if (map.get("transfer_type") != null) {
                                    transfer_type = map.get("transfer_type").toString();
                                }
                            }
                            if (map.containsKey("transfer_player_name")) {
                                if (map.get("transfer_player_name") != null) {
                                    transfer_player_name = map.get("transfer_player_name").toString();
                                }
                            }
                            if (map.containsKey("transfer_team_name")) {
                                if (map.get("transfer_team_name") != null) {
                                    transfer_team_name = map.get("transfer_team_name").toString();
                                }
                            }
                            if (map.containsKey("transfer_season")) {
                                if (map.get("transfer_season") != null) {
                                    transfer_season = map.get("transfer_season").toString();
                                }
                            }
                            if (map.containsKey("transfer_mercato")) {
                                if (map.get("transfer_mercato") != null) {
                                    transfer_mercato = map.get("transfer_mercato").toString();
                                }
                            }

                            // Null entries in flux are skipped, so the row count can be lower than
                            // the flux size.
                            leib = new TransferModel(transfer_type,
                                    transfer_player_name,
                                    transfer_team_name,
                                    transfer_season,
                                    transfer_mercato);
                            list.add(leib);
                        }
                    }
                }
            }
        }
    }

    /**
     * remove all data from the list
     */
    public void clearData() {
        // Empties the list in place, which also empties references handed out by getList or
        // getDatas.
        if(list != null)
            list.clear();
    }

    /**
     * returns the data list
     *
     * @return list
     */
    @Override
    public ArrayList<Object> getDatas() {
        return list;
    }

    /**
     * returns elements at position
     *
     * @param i
     * @return
     */
    @Override
    public Object getElt(int i, ArrayList<Object> list) {
        // Reads from the list given, not from the field.
        return list.get(i);
    }

    /**
     * returns elements list size
     *
     * @return size
     */
    @Override
    public int getNbElt(ArrayList<Object> list) {
        return list.size();
    }

    /**
     * return elements at position
     *
     * @param i
     * @return
     */
    @Override
    public Object getEltAtPosOnList(int i) {
        // Indexes the field; the elements are TransferModel rows.
        return list.get(i);
    }
}
