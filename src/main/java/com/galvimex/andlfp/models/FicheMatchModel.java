/*
 * Holds a key and a name; getmLibele maps known keys, matched ignoring case, to a string resource
 * from the given Context or to a single space, and returns any other key unchanged, while the name
 * is returned as stored.
 */
package com.galvimex.andlfp.models;

import android.content.Context;

import com.galvimex.andlfp.R;

public class FicheMatchModel {

	private String mLibele = null;
	private String mName = null;
	
	public FicheMatchModel(String mLibele, String mName) {
		this.mLibele = mLibele;
		this.mName = mName;
	}

	/**
	 * The checks are separate ifs, not else-if, but the keys are all distinct, so at most one can
	 * match; for example "ARBITRE_PRINCIPAL" matches ignoring case and yields the
	 * arbitre_principal resource. A null key skips every check and returns null without using
	 * pContext.
	 */
	public String getmLibele(Context pContext) {	
		String returnStr = mLibele;
		if (mLibele != null) {
			if (mLibele.equalsIgnoreCase("delegue_principal"))
				returnStr = pContext.getString(R.string.delegue_pricipal);
			if (mLibele.equalsIgnoreCase("delegue_assistant"))
				returnStr = pContext.getString(R.string.delegue_assistant);
			if (mLibele.equalsIgnoreCase("arbitre_assistant"))
				returnStr = pContext.getString(R.string.arbitre_assistant);
			if (mLibele.equalsIgnoreCase("arbitre_quatrieme"))
				returnStr = pContext.getString(R.string.arbitre_quatrieme);
			if (mLibele.equalsIgnoreCase("arbitre_principal"))
				returnStr = pContext.getString(R.string.arbitre_principal);
			if (mLibele.equalsIgnoreCase("match_affluence"))
				returnStr = pContext.getString(R.string.affluences);
			// The stadium name and the three diffuseur keys give a single space instead of a
			// resource, a label that is not empty but shows blank.
			if (mLibele.equalsIgnoreCase("match_stade_name"))
				returnStr = " ";
			if (mLibele.equalsIgnoreCase("match_diffuseur"))
				returnStr = " ";
			if (mLibele.equalsIgnoreCase("match_diffuseur2"))
				returnStr = " ";
			if (mLibele.equalsIgnoreCase("match_diffuseur3"))
				returnStr = " ";
		}
		return returnStr;
	}

	public void setmLibele(String mLibele) {
		this.mLibele = mLibele;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

}
