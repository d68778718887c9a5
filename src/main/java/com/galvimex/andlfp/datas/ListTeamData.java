/*
 * Turns a list of team entries under flux into TeamModel items kept in one list, which the IData
 * accessors then read by position. setJsonData rebuilds that list, parsing the team id and
 * competition id as numbers and keeping name, logo and competition key as text.
 */
package com.galvimex.andlfp.datas;

import com.galvimex.andlfp.models.TeamModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

public class ListTeamData implements IData {
	
	private ArrayList<Object> list;
	
	public ListTeamData(){
		list = new ArrayList<Object>();
	}
	
	public ArrayList<Object> getList() {
		return list;
	}
		
	public void setList(ArrayList<Object> list) {
		this.list = list;
	}
	
	@SuppressWarnings("unchecked")
	public void setJsonData(HashMap<String, Object> mapGene) {

		if (mapGene != null) {
			
			// flux must hold a non-null list of maps: a null value throws NullPointerException at
			// size(), and another type throws ClassCastException.
			if (mapGene.containsKey("flux")) {
				ArrayList<HashMap<String, Object>> mapTeam = (ArrayList<HashMap<String, Object>>) mapGene.get("flux");

				// Declared outside the loop and reset for each entry, so a team missing a key
				// gets -1 or null.
				long idEquipe = -1; 
				String nomEquipe = null; 
				String logoEquipe = null;
				int idCompetition = -1;
				String compKey = null;
				
				int nb = mapTeam.size();
				if (nb > 0) {
					// Clearing happens only when flux has at least one entry, so an empty flux
					// list leaves the earlier teams in place.
					this.clearData();
					TeamModel tm = null;
					for (int i = 0; i < nb; i++) {

						HashMap<String, Object> map = mapTeam.get(i);
						idEquipe = -1;
						nomEquipe = null;
						logoEquipe = null;
						idCompetition = -1;
						compKey = null;
						
						// Null entries are skipped, so the list can hold fewer teams than flux has
						// entries.
						if (map != null) {
							if (map.containsKey("team_id_fff")) {
								Object objId = map.get("team_id_fff");
								if (objId != null) {
									// team_id_fff uses Long.valueOf and comp_id uses
									// Integer.valueOf; non-numeric text throws
									// NumberFormatException and leaves only the teams added so
									// far.
									idEquipe = Long.valueOf(objId.toString());
								}
							}
							
							if (map.containsKey("comp_id")) {
								Object objCompId = map.get("comp_id");
								if (objCompId != null) {
									idCompetition = Integer.valueOf(objCompId.toString());
								}
							}
							
							if (map.containsKey("team_name")) {
								Object objNom = map.get("team_name");
								if (objNom != null) {
									nomEquipe = objNom.toString();
								}
							}
							
							if (map.containsKey("team_logo")) {
								Object objLogo = map.get("team_logo");
								if (objLogo != null) {
									logoEquipe =objLogo.toString();
								}
							}
							
							if (map.containsKey("comp_key")) {
								Object objCompKey = map.get("comp_key");
								if (objCompKey != null) {
									compKey =objCompKey.toString();
								}
							}

							tm = new TeamModel(idEquipe, nomEquipe, logoEquipe, idCompetition, compKey);
							this.list.add(tm);
						}
					}
				}
			}
		}
	}
	
	public void clearData(){
		if(list != null){
			list.clear();
		}
	}

	public ArrayList<Object> getDatas() {
		return list;
	}
	
	/**
	 * Works on the list passed in, not on this object's field.
	 */
	public Object getElt(int position, ArrayList<Object> telechargesList) {
		return telechargesList.get(position);
	}

	public int getNbElt(ArrayList<Object> telechargesList) {
		return telechargesList.size();
	}

	public Object getEltAtPosOnList(int position) {
		return list.get(position);
	}

}
