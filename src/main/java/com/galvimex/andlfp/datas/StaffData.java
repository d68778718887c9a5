/*
 * Turns a parsed staff response into a flat display list of StaffModel rows split by section
 * headers. setJsonData first adds a "Dirigeants" header, then one row per non-null map in flux. It
 * inserts a "Staff Technique" header where entries carrying is_president give way to entries
 * without it. A header is a StaffModel with only its name set. The name, function and photo each
 * have a second key that overrides the first. The IData accessors expose this same list.
 */
package com.galvimex.andlfp.datas;

import com.galvimex.andlfp.models.StaffModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base data for the staff activity
 * Contains information about club staff
 */
public class StaffData implements IData {
    /** Data list */
    private ArrayList<Object> list	= new ArrayList<Object>();

    public StaffData() {}

    /**
     * returns the data list
     *
     * @return list
     */
    public ArrayList<Object> getList() {
        // Returns the live list, not a copy, so the next setJsonData clears what the caller holds.
        return list;
    }

    /**
     * update the data list
     *
     * @param list
     */
    public void setList(ArrayList<Object> list) {
        // Replaces the reference that parsing clears and fills from then on.
        this.list = list;
    }

    /**
     * parse json data
     *
     * @param js
     */
    @Override
    public void setJsonData(HashMap<String, Object> js) {
        // A null map leaves the current rows untouched.
        if(js != null) {
            ArrayList<Object> listData			= null;			//JSON object

            StaffModel leib						= null;

            String fullname						= null;
            String staff_function				= null;
            String staff_birthdate				= null;
            String staff_nationalite			= null;
            String staff_parcours_player		= null;
            String staff_parcours_trainer		= null;
            String staff_palmares_trainer		= null;
            String staff_palmares_player		= null;
            String staff_logo					= null;

            // Declared outside the loop, so its value carries from one entry to the next. -1 means
            // no technical staff header is pending.
            int is_president					= -1;


            // Without a flux key nothing changes. When present, flux must be an ArrayList of maps.
            if (js.containsKey("flux")) {
                listData = (ArrayList<Object>) js.get("flux");
                int size = listData.size();
                // An empty flux keeps the previous rows, headers included, since clearing happens
                // only below.
                if(size > 0) {

                    clearData();

                    //add presidents title
                    leib = new StaffModel("Dirigeants", null, null, null, null, null, null, null, null);
                    // The leaders header always comes first, ahead of every entry.
                    list.add(leib);

                    for (int i=0; i < size; i++) {
                        HashMap<String, Object> map = (HashMap<String, Object>) listData.get(i);

                        // Null entries are skipped and add no row.
                        if (map != null) {
                            // fullname is set back to null unless staff_fullname is a non-empty
                            // String, so a name never carries over from the previous entry.
                            if (map.containsKey("staff_fullname")) {
                                if (map.get("staff_fullname") instanceof String) {
                                    if (((String)map.get("staff_fullname")).length() > 0) {
                                        fullname = (String)map.get("staff_fullname");
                                    }
                                    else
                                        fullname = null;
                                }
                                else
                                    fullname = null;
                            }
                            else
                                fullname = null;

                            if (map.containsKey("is_president")) {
                                // The value must be a non-null Integer. It replaces whatever the
                                // previous entry left, and only a 0 can later trigger the second
                                // header.
                                is_president = (Integer)map.get("is_president");
                            }
                            else {
                                // The header goes in front of the first entry without is_president
                                // that follows an entry whose is_president was 0. For example,
                                // is_president 1, then 0, then two untagged entries gives
                                // Dirigeants, e1, e2, Staff Technique, e3, e4. Resetting to -1
                                // keeps a third untagged entry from adding it again.
                                if(is_president == 0) {
                                    leib = new StaffModel("Staff Technique", null, null, null, null, null, null, null, null);
                                    list.add(leib);

                                    is_president = -1;
                                }
                            }

                            // A non-empty String nom overrides staff_fullname. An empty or
                            // non-String nom keeps the earlier value, which may be null.
                            if (map.containsKey("nom")) {
                                if (map.get("nom") instanceof String) {
                                    if (((String)map.get("nom")).length() > 0) {
                                        fullname = (String)map.get("nom");
                                    }
                                }
                            }

                            // Same rule as the name: null unless staff_function is a non-empty
                            // String, so nothing carries over between entries.
                            if (map.containsKey("staff_function")) {
                                if (map.get("staff_function") instanceof String) {
                                    if (((String)map.get("staff_function")).length() > 0) {
                                        staff_function = (String)map.get("staff_function");
                                    }
                                    else
                                        staff_function = null;
                                }
                                else
                                    staff_function = null;
                            }
                            else
                                staff_function = null;

                            // A non-empty titre overrides staff_function; otherwise the
                            // staff_function result stands.
                            if (map.containsKey("titre")) {
                                if (map.get("titre") instanceof String) {
                                    if (((String)map.get("titre")).length() > 0) {
                                        staff_function = (String)map.get("titre");
                                    }
                                }
                            }

                            // Birthdate, nationality, both career texts and both honours lists use
                            // the same non-empty String rule and have no second key.
                            if (map.containsKey("staff_birthdate")) {
                                if (map.get("staff_birthdate") instanceof String) {
                                    if (((String)map.get("staff_birthdate")).length() > 0) {
                                        staff_birthdate = (String)map.get("staff_birthdate");
                                    }
                                    else
                                        staff_birthdate = null;
                                }
                                else
                                    staff_birthdate = null;
                            }
                            else
                                staff_birthdate = null;

                            if (map.containsKey("staff_nationalite")) {
                                if (map.get("staff_nationalite") instanceof String) {
                                    if (((String)map.get("staff_nationalite")).length() > 0) {
                                        staff_nationalite = (String)map.get("staff_nationalite");
                                    }
                                    else
                                        staff_nationalite = null;
                                }
                                else
                                    staff_nationalite = null;
                            }
                            else
                                staff_nationalite = null;

                            if (map.containsKey("staff_parcours_player")) {
                                if (map.get("staff_parcours_player") instanceof String) {
                                    if (((String)map.get("staff_parcours_player")).length() > 0) {
                                        staff_parcours_player = (String)map.get("staff_parcours_player");
                                    }
                                    else
                                        staff_parcours_player = null;
                                }
                                else
                                    staff_parcours_player = null;
                            }
                            else
                                staff_parcours_player = null;

                            if (map.containsKey("staff_parcours_trainer")) {
                                if (map.get("staff_parcours_trainer") instanceof String) {
                                    if (((String)map.get("staff_parcours_trainer")).length() > 0) {
                                        staff_parcours_trainer = (String)map.get("staff_parcours_trainer");
                                    }
                                    else
                                        staff_parcours_trainer = null;
                                }
                                else
                                    staff_parcours_trainer = null;
                            }
                            else
                                staff_parcours_trainer = null;

                            if (map.containsKey("staff_palmares_trainer")) {
                                if (map.get("staff_palmares_trainer") instanceof String) {
                                    if (((String)map.get("staff_palmares_trainer")).length() > 0) {
                                        staff_palmares_trainer = (String)map.get("staff_palmares_trainer");
                                    }
                                    else
                                        staff_palmares_trainer = null;
                                }
                                else
                                    staff_palmares_trainer = null;
                            }
                            else
                                staff_palmares_trainer = null;

                            if (map.containsKey("staff_palmares_player")) {
                                if (map.get("staff_palmares_player") instanceof String) {
                                    if (((String)map.get("staff_palmares_player")).length() > 0) {
                                        staff_palmares_player = (String)map.get("staff_palmares_player");
                                    }
                                    else
                                        staff_palmares_player = null;
                                }
                                else
                                    staff_palmares_player = null;
                            }
                            else
                                staff_palmares_player = null;

                            // staff_logo is reset per entry like the other fields, then photo may
                            // override it below.
                            if (map.containsKey("staff_logo")) {
                                if (map.get("staff_logo") instanceof String) {
                                    if (((String)map.get("staff_logo")).length() > 0) {
                                        staff_logo = (String)map.get("staff_logo");
                                    }
                                    else
                                        staff_logo = null;
                                }
                                else
                                    staff_logo = null;
                            }
                            else
                                staff_logo = null;

                            // A non-empty String photo wins over staff_logo. An empty photo keeps
                            // the staff_logo value.
                            if (map.containsKey("photo")) {
                                if (map.get("photo") instanceof String) {
                                    if (((String)map.get("photo")).length() > 0) {
                                        staff_logo = (String)map.get("photo");
                                    }
                                }
                            }

                            // Each non-null entry gives exactly one row, in flux order, placed
                            // after any header inserted for it.
                            leib = new StaffModel(fullname,
                                    staff_function,
                                    staff_birthdate,
                                    staff_nationalite,
                                    staff_parcours_player,
                                    staff_parcours_trainer,
                                    staff_palmares_trainer,
                                    staff_palmares_player,
                                    staff_logo);
                            list.add(leib);
                        }
                    }
                }
            }
        }
    }

    /**
     * remove all data in the list
     */
    public void clearData() {
        // Empties the list in place, so references handed out earlier are emptied too.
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
        // Counts the list given, not the field.
        return list.size();
    }

    /**
     * returns elements at position
     *
     * @param i
     * @return
     */
    @Override
    public Object getEltAtPosOnList(int i) {
        // Indexes the field, where position 0 is the leaders header once data is loaded.
        return list.get(i);
    }
}
