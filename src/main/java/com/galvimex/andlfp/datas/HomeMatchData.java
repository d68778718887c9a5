/*
 * Turns a home-page match payload into one flat list for a list view built on IData. Each group
 * under flux whose value is a list adds its name as a header string, followed by one MatchModel
 * per non-null entry. setJsonData clears the list, walks the keys of the flux map and reads each
 * optional field of every entry. It converts ids and line-up values to numbers and keeps
 * everything else as text, and the accessors then read the rebuilt list by position.
 */
package com.galvimex.andlfp.datas;

import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class HomeMatchData implements IData {

	private ArrayList<Object> list;
	
	/**
	 * Keys for the two penalty scores, read as text like the other fields and left null when
	 * missing.
	 */
	private static final String MATCH_S1_PENALTY = "match_s1_penalty";
	private static final String MATCH_S2_PENALTY = "match_s2_penalty";

	public HomeMatchData(){
		list = new ArrayList<Object>();
	}
	
	public ArrayList<Object> getList() {
		return list;
	}

	public void setList(ArrayList<Object> list) {
		this.list = list;
	}

	/**
	 * Clears and rebuilds only when flux is present and maps to a non-null HashMap, and otherwise
	 * the earlier items stay. A flux value of another type throws ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public void setJsonData(HashMap<String, Object> mapGene) {

		if (mapGene != null && mapGene.containsKey("flux")) {
			HashMap<String, Object> mapMatch = (HashMap<String, Object>) mapGene.get("flux");

			if (mapMatch != null) {
				clearData();
				
				// Reset for each match, so a missing key gives the default
				int compo1 = -1; 
				int compo2 = -1;
				
				long idRencontre = -1;
				
				long idEquipe1 = -1;
				long idEquipe2 = -1;
				
				String penalty1 = null;
				String penalty2 = null;

				// Groups come out in HashMap iteration order, so the header order can differ from
				// the payload's order.
				Set<String> keys = mapMatch.keySet();

				Iterator<String> iter = keys.iterator();
				while (iter.hasNext()) {

					String key = iter.next();

					// Only list values count as groups; any other value under flux is skipped
					// without a header.
					if (mapMatch.get(key) != null && mapMatch.get(key) instanceof ArrayList<?>) {
						ArrayList<HashMap<String, Object>> subMap = (ArrayList<HashMap<String, Object>>) mapMatch.get(key);

						// The header is added before the size check, so an empty group still shows
						// as a header with nothing after it.
						this.list.add(key);

						if (subMap != null) {

							int nb = subMap.size();
							if (nb > 0) {
								MatchModel matchModel = null;
								HashMap<String, Object> subMapMatch = null;
								for (int i = 0; i < nb; i++) {

									subMapMatch = subMap.get(i);

									// Null entries are skipped; every other entry yields exactly
									// one MatchModel, even when all its fields are missing.
									if (subMapMatch != null) {
										idRencontre = -1;
										idEquipe1 = -1;
										idEquipe2 = -1;
										compo1 = -1;
										compo2 = -1;
										penalty1 = null;
										penalty2 = null;
										
										Object objMatchId = null;
										if(subMapMatch.containsKey("match_id_fff")){
											objMatchId = subMapMatch.get("match_id_fff");
											if (objMatchId !=null) {
												// Parsed from its text with Long.valueOf, e.g.
												// "123456" gives 123456. Non-numeric text throws
												// NumberFormatException and stops the parse, leaving
												// the list holding only the items added before it.
												idRencontre = Long.valueOf(objMatchId.toString());
											}
										}
										
										String logoT1 = null;
										String logoT2 = null;
										
										Object objLogoT1 = null;
										
										// t1_logo wins when present and non-null, and
										// match_t1_logo is used when t1_logo is absent or null.
										// Both nested branches therefore give the same fallback,
										// so {t1_logo: null, match_t1_logo: "x.png"} yields
										// "x.png", and with both missing the logo stays null.
										if(subMapMatch.containsKey("t1_logo")){
											objLogoT1 = subMapMatch.get("t1_logo");
											
											if(objLogoT1 !=null){
												logoT1 = objLogoT1.toString();
											}else{
												if(subMapMatch.containsKey("match_t1_logo")){
													objLogoT1 = subMapMatch.get("match_t1_logo");
													if(objLogoT1 !=null){
														logoT1 = objLogoT1.toString();
													}
												}
												
											}
										}else{
											
											if(subMapMatch.containsKey("match_t1_logo")){
												objLogoT1 = subMapMatch.get("match_t1_logo");
												if(objLogoT1 !=null){
													logoT1 = objLogoT1.toString();
												}
											}
										}
										
										Object objLogoT2 = null;
										// Same fallback as team 1, trying t2_logo and then
										// match_t2_logo.
										if(subMapMatch.containsKey("t2_logo")){
											objLogoT2 = subMapMatch.get("t2_logo");
											if(objLogoT2 !=null){
												logoT2 = objLogoT2.toString();
											}else{
												if(subMapMatch.containsKey("match_t2_logo")){
													objLogoT2 = subMapMatch.get("match_t2_logo");
													if(objLogoT2 !=null){
														logoT2 = objLogoT2.toString();
													}
												}
												
											}
										}else{
											
											if(subMapMatch.containsKey("match_t2_logo")){
												objLogoT2 = subMapMatch.get("match_t2_logo");
												if(objLogoT2 !=null){
													logoT2 = objLogoT2.toString();
												}
											}
										}
										
										String strScoreT1 = null;
										if(subMapMatch.containsKey("match_s1")){
											Object objScoreT1 = subMapMatch.get("match_s1");
											if(objScoreT1 !=null){
												strScoreT1 = objScoreT1.toString();
											}
										}
										
										String strScoreT2 = null;
										if(subMapMatch.containsKey("match_s2")){
											Object objScoreT2 = subMapMatch.get("match_s2");
											if(objScoreT2 !=null){
												strScoreT2 = objScoreT2.toString();
											}
										}
										
										String strJournee = null;
										if(subMapMatch.containsKey("match_day")){
											Object objJournee = subMapMatch.get("match_day");
											if(objJournee !=null){
												strJournee = objJournee.toString();
											}
										}
										
										String strNomT1 = null;
										
										if(subMapMatch.containsKey("match_t1_name")){
											Object objNomT1 = subMapMatch.get("match_t1_name");
											if(objNomT1 !=null){
												strNomT1 = objNomT1.toString();
											}
										}
										
										String strNomT2 = null;
										if(subMapMatch.containsKey("match_t2_name")){
											Object objNomT2 = subMapMatch.get("match_t2_name");
											if(objNomT2 !=null){
												strNomT2 = objNomT2.toString();
											}
										}
										
										String strDate = null;
										if(subMapMatch.containsKey("match_date")){
											Object objDate = subMapMatch.get("match_date");
											if(objDate !=null){
												strDate = objDate.toString();
											}
										}
										

										// special_label must be a list of maps, and only its first
										// element is read, taking long_desc from the nested
										// Lfp_team_status_special_labels map. An empty list, a
										// null first element, a missing nested map or a null
										// long_desc all leave the label null. A value of another
										// type throws ClassCastException.
										String strLabel = null;
										if(subMapMatch.containsKey("special_label")){
											ArrayList<HashMap<String, Object>>labelTab =(ArrayList<HashMap<String, Object>>) subMapMatch.get("special_label");
											if(labelTab != null && !labelTab.isEmpty()){
												HashMap<String, Object> tmp =labelTab.get(0);
												HashMap<String, Object> tmp2 = tmp == null ? null : (HashMap<String, Object>) tmp.get("Lfp_team_status_special_labels");
												if(tmp2 != null && tmp2.get("long_desc") != null){
													strLabel = tmp2.get("long_desc").toString();
												}
												
											}
										}
										
										
										String strDiffuseur = null;
										if(subMapMatch.containsKey("match_diffuseur")){
											Object objdiffuseur = subMapMatch.get("match_diffuseur");
											if(objdiffuseur !=null){
												strDiffuseur = objdiffuseur.toString();
											}
										}
										
										
										String strDiffuseur2 = null;
										if(subMapMatch.containsKey("match_diffuseur2")){
											Object objdiffuseur2 = subMapMatch.get("match_diffuseur2");
											if(objdiffuseur2 !=null){
												strDiffuseur2 = objdiffuseur2.toString();
											}
										}
										
										
										String strDiffuseur3 = null;
										if(subMapMatch.containsKey("match_diffuseur3")){
											Object objdiffuseur3 = subMapMatch.get("match_diffuseur3");
											if(objdiffuseur3 !=null){
												strDiffuseur3 = objdiffuseur3.toString();
											}
										}
										
										
										String strTvMini = null;
										if(subMapMatch.containsKey("match_tv_mini")){
											Object objtvMini= subMapMatch.get("match_tv_mini");
											if(objtvMini !=null){
												strTvMini = objtvMini.toString();
											}
										}
										
										
										String strTvMini2 = null;
										if(subMapMatch.containsKey("match_tv_mini2")){
											Object objtvMini2= subMapMatch.get("match_tv_mini2");
											if(objtvMini2 !=null){
												strTvMini2 = objtvMini2.toString();
											}
										}
										
										
										String strTvMini3 = null;
										if(subMapMatch.containsKey("match_tv_mini3")){
											Object objtvMini3= subMapMatch.get("match_tv_mini3");
											if(objtvMini3 !=null){
												strTvMini3 = objtvMini3.toString();
											}
										}
										
										
										String strAffichage = null;
										if(subMapMatch.containsKey("match_time")){
											Object objAffichage= subMapMatch.get("match_time");
											if(objAffichage !=null){
												strAffichage = objAffichage.toString();
											}
										}
										
										
										String myStatus  = null;
										if(subMapMatch.containsKey("match_statut")){
											Object objStatut = subMapMatch.get("match_statut");
											if(objStatut !=null){
												myStatus = objStatut.toString();
											}
										}
										
										// Team ids are parsed with Long.valueOf like the match id
										// and stay -1 when absent or null.
										if (subMapMatch.containsKey("match_t1_id")) {
											Object objEquipe1 = subMapMatch.get("match_t1_id");
											if(objEquipe1 !=null){
												idEquipe1 = Long.valueOf(objEquipe1.toString());
											}
										}
										
										if (subMapMatch.containsKey("match_t2_id")) {
											Object objEquipe2 = subMapMatch.get("match_t2_id");
											if(objEquipe2 !=null){
												idEquipe2 = Long.valueOf(objEquipe2.toString());
											}
										}
										
										String compKey = null;
										if(subMapMatch.containsKey("comp_key")){
											Object objCompKey = subMapMatch.get("comp_key");
											if(objCompKey !=null){
												compKey = objCompKey.toString();
											}
										}
										
										// Line-up values are parsed as int with Integer.valueOf;
										// -1 means absent, and non-numeric text throws
										// NumberFormatException.
										if (subMapMatch.containsKey("match_compo_t1")) {
											Object objCompo1 = subMapMatch.get("match_compo_t1");
											if(objCompo1 !=null){
												compo1 = Integer.valueOf(objCompo1.toString());
											}
										}
										
										if (subMapMatch.containsKey("match_compo_t2")) {
											Object objCompo2 = subMapMatch.get("match_compo_t2");
											if(objCompo2 !=null){
												compo2 = Integer.valueOf(objCompo2.toString());
											}
										}
										
										String period = null;
										if(subMapMatch.containsKey("match_period")){
											Object o = subMapMatch.get("match_period");
											if(o !=null){
												period = o.toString();
											}
										}
										
										String heureDebut = null;
										if(subMapMatch.containsKey("match_heure_debut")){
											Object o = subMapMatch.get("match_heure_debut");
											if(o !=null){
												heureDebut = o.toString();
											}
										}
										
										String videoUrl = null;
										if(subMapMatch.containsKey("match_video_url")){
											Object o = subMapMatch.get("match_video_url");
											if(o !=null){
												videoUrl = o.toString();
											}
										}
										
										if(subMapMatch.containsKey(MATCH_S1_PENALTY)){
											Object o = subMapMatch.get(MATCH_S1_PENALTY);
											if(o !=null){
												penalty1 = o.toString();
											}
										}
										
										if(subMapMatch.containsKey(MATCH_S2_PENALTY)){
											Object o = subMapMatch.get(MATCH_S2_PENALTY);
											if(o !=null){
												penalty2 = o.toString();
											}
										}
										
										// Argument order must match the constructor: id, logos,
										// scores, day, names, date, three broadcasters, three mini
										// TV values, time, status, team ids, comp key, line-ups,
										// period, start time, label, video and penalties. Swapping
										// two String arguments compiles but puts values in the
										// wrong fields.
										matchModel = new MatchModel(idRencontre, logoT1, logoT2, strScoreT1, strScoreT2,
												strJournee, strNomT1, strNomT2, strDate, strDiffuseur, strDiffuseur2,
												strDiffuseur3, strTvMini, strTvMini2, strTvMini3, strAffichage, myStatus,
												idEquipe1, idEquipe2, compKey, compo1, compo2, period, heureDebut, strLabel, 
												videoUrl, penalty1, penalty2);

										this.list.add(matchModel);

									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs at the start of each rebuild; the null check covers a list set to null through setList.
	 */
	public void clearData() {
		if (list != null) {
			list.clear();
		}
	}

	public ArrayList<Object> getDatas() {
		return list;
	}

	/**
	 * Uses the list passed in, not the field; position must be within 0..size-1.
	 */
	public Object getElt(int position, ArrayList<Object> telechargesList) {
		return telechargesList.get(position);
	}

	public int getNbElt(ArrayList<Object> telechargesList) {
		return telechargesList.size();
	}

	/**
	 * Reads the field by position, where header strings count alongside MatchModel items.
	 */
	public Object getEltAtPosOnList(int position) {
		return list.get(position);
	}

}
