/*
 * Turns a parsed match-sheet payload into one flat list of mixed items for a list view built on
 * IData. The list holds section-name strings, each followed by the models parsed for that section.
 * setJsonData walks the section names in index_match order and looks each one up in flux_match. It
 * hands each list entry to getSubs, getGoal or getCard, or builds a FicheMatchModel inline. An
 * optional video marker and its map can come before the first section, and the accessors later
 * read the one shared list by position.
 */
package com.galvimex.andlfp.datas;

import android.os.Build;

import com.galvimex.andlfp.models.CardModel;
import com.galvimex.andlfp.models.ChangementModel;
import com.galvimex.andlfp.models.FicheMatchModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class FicheMatchData implements IData  {

	/**
	 * Holds Object because it mixes String headers, a HashMap, FicheMatchModel, ChangementModel
	 * and CardModel, so readers must check each item's type.
	 */
	private ArrayList<Object> list;

	public FicheMatchData(){
		list = new ArrayList<Object>();
	}
	
	public ArrayList<Object> getList() {
		return list;
	}

	/**
	 * Replaces the reference, not the contents: later setJsonData calls append into the caller's
	 * list, and after a null here clearData does nothing while any add in setJsonData throws
	 * NullPointerException.
	 */
	public void setList(ArrayList<Object> list) {
		this.list = list;
	}
	
	/**
	 * Appends rather than rebuilds, since nothing is cleared first, so parsing the same payload
	 * twice duplicates every item unless clearData runs in between. index_match must hold a
	 * non-null list of section names; an empty list adds nothing at all, not even the video entry.
	 */
	@SuppressWarnings("unchecked")
	public void setJsonData(HashMap<String, Object> mapGene) {
		
		if (mapGene != null && mapGene.containsKey("index_match")) {
						
			ArrayList<String> keyList = (ArrayList<String>) mapGene.get("index_match");
			
			int nbKeys = keyList.size();
			
			if(nbKeys > 0){
				
				if(mapGene.get("flux") instanceof HashMap<?, ?>){
					HashMap<String, Object> hmapMatch = (HashMap<String, Object>) mapGene.get("flux");
					
					// The video pair is added only when all three checks pass: API level above 7,
					// flux.comp_key equal to "D2" in any case, and a match_resume_video string
					// longer than 4 characters, e.g. a 4-character value is skipped and a
					// 5-character one kept.
					if (Build.VERSION.SDK_INT > 7) {
						if(hmapMatch.get("comp_key") instanceof String && ((String)hmapMatch.get("comp_key")).equalsIgnoreCase("D2")){
							if(hmapMatch.get("match_resume_video") instanceof String && ((String)hmapMatch.get("match_resume_video")).length() > 4){
								// Added as a marker string followed by a one-entry map with the
								// same key and the value, so a reader finds the marker at index n
								// and the value at n+1.
								this.list.add("match_resume_video");
								
								final HashMap<String, Object> hmapVideo = new HashMap<String, Object>();
								hmapVideo.put("match_resume_video", (String)hmapMatch.get("match_resume_video"));
								
								this.list.add(hmapVideo);
							}						
						}						
					}
				}
				
				// flux_match may be absent, since null is checked below, but if present it must be
				// a HashMap or the cast throws ClassCastException.
				HashMap<String, Object> fluxMatch =(HashMap<String, Object>)mapGene.get("flux_match");
				
				for(int i =0; i < nbKeys; i++){
					
					String key = keyList.get(i);
					// The header goes in before any of its items, even when flux_match has no
					// entry for it, so a section can appear with nothing under it.
					this.list.add(key);
					
					if(fluxMatch != null && fluxMatch.containsKey(key)){
						
						Object item = fluxMatch.get(key);
	
						// A list value gives one item per entry, chosen by section name in any
						// case: officiels builds a FicheMatchModel inline, subs goes through
						// getSubs, goals through getGoal and cards through getCard. Null entries,
						// and entries under any other section name, add nothing.
						if(item !=null && item instanceof ArrayList<?>){
							ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>)fluxMatch.get(key);
		
							int nbData = data.size();
		
							if(nbData > 0){
								FicheMatchModel fmModel = null;
								for (int j = 0; j < nbData; j++) {
									HashMap<String, Object> matchItem = data.get(j);
									
									if (key != null && matchItem != null && key.equalsIgnoreCase("officiels")) {
										
										// A missing or null libele or name stays null and is
										// passed to the model as null.
										String libele = null;
										if(matchItem.containsKey("libele")){
											Object obj = matchItem.get("libele");
											if(obj != null){
												libele = obj.toString();
											}
										}
		
										String name = null;
										if(matchItem.containsKey("name")){
											Object obj = matchItem.get("name");
											if(obj != null){
												name = obj.toString();
											}
										}
		
										fmModel = new FicheMatchModel(libele, name);
		
										this.list.add(fmModel);
									}
									
									if (key != null && matchItem != null && key.equalsIgnoreCase("subs")) {
										this.list.add(getSubs(matchItem));
									}
									
									if (key != null && matchItem != null && key.equalsIgnoreCase("goals")) {
										this.list.add(getGoal(matchItem));
									}
									
									if (key != null && matchItem != null && key.equalsIgnoreCase("cards")) {
										this.list.add(getCard(matchItem));
									}
									
								}
							}
						}
						
						// A map value gives one FicheMatchModel per entry, with the entry key as
						// libele and the value's text as name; order follows HashMap iteration,
						// not the payload.
						if(item !=null && item instanceof HashMap<?, ?>){
							HashMap<String, Object> subSVP = (HashMap<String, Object>)fluxMatch.get(key);
		
							if (subSVP != null) {
		
								Set<String> keys = subSVP.keySet();
		
								Iterator<String> iter = keys.iterator();
								while (iter.hasNext()) {
		
									FicheMatchModel fmModel = null;
									String libele = null;
									String name = null;
									String keyItem = iter.next();
		
									// Une valeur absente donne un modèle vide
									if (key != null && subSVP.get(keyItem) != null) {
										libele = keyItem;
		
										name =subSVP.get(keyItem).toString();
									}
		
									fmModel = new FicheMatchModel(libele, name);
		
									this.list.add(fmModel);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Reads only the t1 and t2 sub-maps, matched in any case; other keys and non-map values are
	 * ignored. Missing fields stay null and minutes stay -1, so a card for team 1 only yields a
	 * model with a null team-2 name and type and a team-2 minute of -1.
	 */
	public CardModel getCard(HashMap<String, Object> data){
		
		String nameJ1 = null;
		String typeJ1 = null;
		String typeJ2 = null;
		String nameJ2 = null;
		int minuteJ1 = -1;
		int minuteJ2 = -1;

		Set<String> keysSub = data.keySet();

		Iterator<String> iterSub = keysSub.iterator();
		while (iterSub.hasNext()) {
			String keySub = iterSub.next();

			Object objT = data.get(keySub);

			if (objT != null && objT instanceof HashMap<?, ?>) {

				if (keySub.equalsIgnoreCase("t1")) {

					@SuppressWarnings("unchecked")
					HashMap<String, Object> card = (HashMap<String, Object>) data.get(keySub);

					if (card.containsKey("card_player_name")) {
						Object obj = card.get("card_player_name");
						if(obj !=null){
							nameJ1 = obj.toString();
						}
					}

					if (card.containsKey("card_minute")) {
						Object obj = card.get("card_minute");
						if(obj !=null){
							// Parsed from its text with Integer.valueOf, so "67" gives 67, while
							// text such as "45+2" throws NumberFormatException out of setJsonData.
							minuteJ1 = Integer.valueOf(obj.toString());
						}
					}

					if (card.containsKey("card_type")) {
						Object obj = card.get("card_type");
						if(obj !=null){
							typeJ1 = obj.toString();
						}
					}
					
				}
				
				
				if (keySub.equalsIgnoreCase("t2")) {

					@SuppressWarnings("unchecked")
					HashMap<String, Object> card = (HashMap<String, Object>) data.get(keySub);

					if (card.containsKey("card_player_name")) {
						Object obj = card.get("card_player_name");
						if(obj !=null){
							nameJ2 = obj.toString();
						}
					}

					if (card.containsKey("card_minute")) {
						Object obj = card.get("card_minute");
						if(obj !=null){
							minuteJ2 = Integer.valueOf(obj.toString());
						}
					}

					if (card.containsKey("card_type")) {
						Object obj = card.get("card_type");
						if(obj !=null){
							typeJ2 = obj.toString();
						}
					}
					
				}
			}
		}

		return new CardModel(nameJ1, minuteJ1, typeJ1, typeJ2, nameJ2, minuteJ2);
	}
	
	/**
	 * Reuses CardModel for goals with both card types null, putting goal_player_name in the name
	 * slot and goal_minute in the minute slot for each side, with -1 when absent.
	 */
	public CardModel getGoal(HashMap<String, Object> data){
		
		String scorerT1 = null;
		String scorerT2 = null;
		int minuteT1 = -1;
		int minuteT2 = -1;

		Set<String> keysSub = data.keySet();

		Iterator<String> iterSub = keysSub.iterator();
		while (iterSub.hasNext()) {
			String keySub = iterSub.next();

			Object objT = data.get(keySub);

			if (objT != null && objT instanceof HashMap<?, ?>) {

				if (keySub.equalsIgnoreCase("t1")) {

					@SuppressWarnings("unchecked")
					HashMap<String, Object> card = (HashMap<String, Object>) data.get(keySub);

					if (card.containsKey("goal_player_name")) {
						Object obj = card.get("goal_player_name");
						if(obj !=null){
							scorerT1 = obj.toString();
						}
					}

					if (card.containsKey("goal_minute")) {
						Object obj = card.get("goal_minute");
						if(obj !=null){
							minuteT1 = Integer.valueOf(obj.toString());
						}
					}
					
				}
				
				
				if (keySub.equalsIgnoreCase("t2")) {

					@SuppressWarnings("unchecked")
					HashMap<String, Object> card = (HashMap<String, Object>) data.get(keySub);

					if (card.containsKey("goal_player_name")) {
						Object obj = card.get("goal_player_name");
						if(obj !=null){
							scorerT2 = obj.toString();
						}
					}

					if (card.containsKey("goal_minute")) {
						Object obj = card.get("goal_minute");
						if(obj !=null){
							minuteT2 = Integer.valueOf(obj.toString());
						}
					}
					
				}
			}
		}

		return new CardModel(scorerT1, minuteT1, null, null, scorerT2, minuteT2);
	}
	
	/**
	 * For each of t1 and t2 it collects the incoming and outgoing names, both shirt numbers and
	 * the minute. The numbers default to -1 and are parsed with Integer.valueOf, which throws
	 * NumberFormatException on non-numeric text. The constructor takes name in, name out, shirt
	 * in, shirt out and minute, first for t1 and then for t2.
	 */
	public ChangementModel getSubs(HashMap<String, Object> data){
		
		String nameInJ1 = null;
		String nameOutJ1 = null;
		String nameInJ2 = null;
		String nameOutJ2 = null;
		int shirtInJ1 = -1;
		int shirtOutJ1 = -1;
		int minuteJ1 = -1;
		int shirtInJ2 = -1;
		int shirtOutJ2 = -1;
		int minuteJ2 = -1;

		Set<String> keysSub = data.keySet();

		Iterator<String> iterSub = keysSub.iterator();
		while (iterSub.hasNext()) {
			String keySub = iterSub.next();

			Object objT = data.get(keySub);

			if (objT != null && objT instanceof HashMap<?, ?>) {

				if (keySub.equalsIgnoreCase("t1")) {

					@SuppressWarnings("unchecked")
					HashMap<String, Object> card = (HashMap<String, Object>) data.get(keySub);
					if (card.containsKey("sub_player_name_in")) {
						Object obj = card.get("sub_player_name_in");
						if(obj !=null){
							nameInJ1 = obj.toString();
						}
					}
					
					if (card.containsKey("sub_player_name_out")) {
						Object obj = card.get("sub_player_name_out");
						if(obj !=null){
							nameOutJ1 = obj.toString();
						}
					}
					
					if (card.containsKey("sub_player_shirt_in")) {
						Object obj = card.get("sub_player_shirt_in");
						if(obj !=null){
							shirtInJ1 = Integer.valueOf(obj.toString());
						}
					}
					
					if (card.containsKey("sub_player_shirt_out")) {
						Object obj = card.get("sub_player_shirt_out");
						if(obj !=null){
							shirtOutJ1 = Integer.valueOf(obj.toString());
						}
					}
					
					if (card.containsKey("sub_minute")) {
						Object obj = card.get("sub_minute");
						if(obj !=null){
							minuteJ1 = Integer.valueOf(obj.toString());
						}
					}

				}
				
				
				if (keySub.equalsIgnoreCase("t2")) {

					@SuppressWarnings("unchecked")
					HashMap<String, Object> card = (HashMap<String, Object>) data.get(keySub);

					if (card.containsKey("sub_player_name_in")) {
						Object obj = card.get("sub_player_name_in");
						if(obj !=null){
							nameInJ2 = obj.toString();
						}
					}
					
					if (card.containsKey("sub_player_name_out")) {
						Object obj = card.get("sub_player_name_out");
						if(obj !=null){
							nameOutJ2 = obj.toString();
						}
					}
					
					if (card.containsKey("sub_player_shirt_in")) {
						Object obj = card.get("sub_player_shirt_in");
						if(obj !=null){
							shirtInJ2 = Integer.valueOf(obj.toString());
						}
					}
					
					if (card.containsKey("sub_player_shirt_out")) {
						Object obj = card.get("sub_player_shirt_out");
						if(obj !=null){
							shirtOutJ2 = Integer.valueOf(obj.toString());
						}
					}
					
					if (card.containsKey("sub_minute")) {
						Object obj = card.get("sub_minute");
						if(obj !=null){
							minuteJ2 = Integer.valueOf(obj.toString());
						}
					}
					
				}
			}
		}

		return new ChangementModel(nameInJ1, nameOutJ1, shirtInJ1, shirtOutJ1, minuteJ1, nameInJ2, nameOutJ2, shirtInJ2, shirtOutJ2, minuteJ2);
	}

	/**
	 * The null check covers a list set to null through setList.
	 */
	public void clearData() {
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * Returns the same list object as getList.
	 */
	public ArrayList<Object> getDatas() {
		return list;
	}

	/**
	 * Works on the list passed in, not on this object's field; position must be within 0..size-1
	 * or IndexOutOfBoundsException is thrown.
	 */
	public Object getElt(int position, ArrayList<Object> telechargesList) {
		return telechargesList.get(position);
	}

	public int getNbElt(ArrayList<Object> telechargesList) {
		return telechargesList.size();
	}

	/**
	 * Reads this object's own list, where headers, the video marker and its map each take a
	 * position like the models.
	 */
	public Object getEltAtPosOnList(int position) {
		return list.get(position);
	}

}
