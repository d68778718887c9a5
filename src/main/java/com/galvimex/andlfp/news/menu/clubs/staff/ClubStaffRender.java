/*
 * Turns one StaffModel into a list row. initAfterConstruct inflates item_staff, caches its child
 * views in fields through initCell, and tags the cell with this render, so each render instance
 * belongs to exactly one cell. For every bind, getCell first calls resetCell to clear all texts
 * and hide every optional line. It then calls setCellContent, which shows only the fields that
 * have enough text, so a recycled row does not keep values from the previous person. Rows named
 * "Dirigeants" or "Staff Technique" are drawn as section headers, and even positions are flagged
 * for alternate styling.
 */
package com.galvimex.andlfp.news.menu.clubs.staff;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.StaffModel;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.utils.EvenLinearLayout;

import java.util.ArrayList;

public class ClubStaffRender implements IRender {
	
	private ViewGroup parent;
	private int res = R.layout.item_staff;
	private TextView mTvNom, mTvNationalite, mTvFonction, mTvJCarriere, mTvJPalmares, mTvECarriere, mTvEPalmares, mTvDOB;
	private TextView mTvLabelJCarriere, mTvLabelJPalmares, mTvLabelECarriere, mTvLabelEPalmares;
	private AsyncImageView mIvPhoto = null;
	private Activity mAct = null;

	private EvenLinearLayout mLabel;		
	
	public ClubStaffRender(Activity a) {
		super();
		this.mAct = a;
	}
	
	public View initAfterConstruct() {
		View cell;
		// With attachToRoot set to false, the inflated cell is returned unattached and the list
		// adds it itself.
		cell = LayoutInflater.from(mAct).inflate(res, parent, false);
		
		initCell(cell);
		// The tag lets ClubStaffLinker recover this render, and the views it cached, from a
		// recycled cell.
		cell.setTag(this);
		return cell;
	}
	
	public View getCell(View cell, int pos, Object mData, ArrayList<Object> allDatas, ViewGroup parent) {
		StaffModel m = (StaffModel)mData;

		//On vide la cellule
		resetCell();
		//On la remplit
		setCellContent(m);

		if (cell instanceof EvenLinearLayout) {
			EvenLinearLayout item = (EvenLinearLayout) cell;
			// Positions 0, 2, 4 and so on are marked even, and odd positions are not.
			item.setEven(pos % 2 == 0);
		}
		
		return cell;
	}

	private void initCell(View cell) {
		mTvNom = (TextView) cell.findViewById(R.id.club_staff_full_name);
		mTvFonction = (TextView) cell.findViewById(R.id.club_staff_fonction);
		mTvNationalite = (TextView) cell.findViewById(R.id.club_staff_nationalite);
		mTvDOB = (TextView) cell.findViewById(R.id.club_staff_dob);
		mTvJCarriere = (TextView) cell.findViewById(R.id.club_staff_jcarriere);
		mTvJPalmares = (TextView) cell.findViewById(R.id.club_staff_jpalmares);
		mTvECarriere = (TextView) cell.findViewById(R.id.club_staff_ecarriere);
		mTvEPalmares = (TextView) cell.findViewById(R.id.club_staff_epalmares);
		mTvLabelJCarriere = (TextView)cell.findViewById(R.id.club_staff_lb_jcarriere);
		mTvLabelJPalmares = (TextView)cell.findViewById(R.id.club_staff_lb_jpalmares);
		mTvLabelECarriere = (TextView)cell.findViewById(R.id.club_staff_lb_ecarriere);		
		mTvLabelEPalmares = (TextView)cell.findViewById(R.id.club_staff_lb_epalmares);		
		
		mIvPhoto = (AsyncImageView) cell.findViewById(R.id.club_staff_photo);
		mLabel = (EvenLinearLayout) cell.findViewById(R.id.cell_staff);		
	}	
	
	
	private void resetCell() {
		mTvNom.setText(null);
		mTvFonction.setText(null);
		mTvFonction.setVisibility(View.GONE);
		mTvNationalite.setText(null);
		mTvNationalite.setVisibility(View.GONE);
		mTvDOB.setText(null);
		mTvDOB.setVisibility(View.GONE);
		mTvLabelJCarriere.setVisibility(View.GONE);
		mTvJCarriere.setText(null);
		mTvJCarriere.setVisibility(View.GONE);
		mTvLabelJPalmares.setVisibility(View.GONE);
		mTvJPalmares.setText(null);
		mTvJPalmares.setVisibility(View.GONE);
		mTvLabelECarriere.setVisibility(View.GONE);
		mTvECarriere.setText(null);
		mTvECarriere.setVisibility(View.GONE);
		mTvLabelEPalmares.setVisibility(View.GONE);
		mTvEPalmares.setText(null);
		mTvEPalmares.setVisibility(View.GONE);
		mIvPhoto.setVisibility(View.GONE);
		// The default background is restored because header rows replace it with a solid grey.
		// Without this step, a recycled header cell would stay grey for an ordinary person.
		mLabel.setBackgroundResource(R.drawable.item_tribune_bg);
	}
	
	private void setCellContent(StaffModel m) {
		if(m != null) {
			if(m.getmFullName() != null) {
				mTvNom.setText(m.getmFullName());
				// The match is exact and case-sensitive. A header row gets bold text and the
				// #c8c8d2 background.
				if(m.getmFullName().equals("Dirigeants") ||
						m.getmFullName().equals("Staff Technique")) {
					mTvNom.setTypeface(null, Typeface.BOLD);
					mLabel.setBackgroundColor(Color.parseColor("#c8c8d2"));
				}
			}
			// Most optional fields need at least two characters, so a single character is treated
			// as empty.
			if(m.getmFonction() != null && m.getmFonction().length() > 1) {
				mTvFonction.setVisibility(View.VISIBLE);

				//gestion de l'accent sur "entraineur"...
				String fonction = m.getmFonction();
				try {
					// 770 = U+0302, accent circonflexe combinant
					if(fonction.codePointAt(6) == 770) {
						mTvFonction.setText(R.string.entraineur);
					} else {
						mTvFonction.setText(m.getmFonction());
					}
				} catch (Exception e) { //...si jamais la chaine est trop courte
					mTvFonction.setText(m.getmFonction());
				}
			}
			if(m.getmNationalite() != null && m.getmNationalite().length() > 1) {
				mTvNationalite.setVisibility(View.VISIBLE);
				mTvNationalite.setText(mAct.getString(R.string.nationality)+" "+m.getmNationalite());
			}
			if(m.getmDOB() != null && m.getmDOB().length() > 1) {
				mTvDOB.setVisibility(View.VISIBLE);
				// The nele format string receives the date of birth as its argument.
				mTvDOB.setText(mAct.getString(R.string.nele, m.getmDOB()));	
			}
			// A logo needs only one character, unlike the text fields, which need two.
			if(m.getmLogo() != null && m.getmLogo().length() > 0) {
				mIvPhoto.setVisibility(View.VISIBLE);
				mIvPhoto.setUrl(m.getmLogo());
			}
			if(m.getmParoursPlayer() != null && m.getmParoursPlayer().length() > 1) {
				mTvLabelJCarriere.setVisibility(View.VISIBLE);
				mTvJCarriere.setVisibility(View.VISIBLE);
				mTvJCarriere.setText(m.getmParoursPlayer());				
			}
			if(m.getmPalmaresPlayer() != null && m.getmPalmaresPlayer().length() > 1) {
				mTvLabelJPalmares.setVisibility(View.VISIBLE);
				mTvJPalmares.setVisibility(View.VISIBLE);
				mTvJPalmares.setText(m.getmPalmaresPlayer());
			}
			if(m.getmParcoursTrainer() != null && m.getmParcoursTrainer().length() > 1) {
				mTvLabelECarriere.setVisibility(View.VISIBLE);
				mTvECarriere.setVisibility(View.VISIBLE);
				// Only the trainer career is parsed as HTML; the other texts are shown as plain
				// strings.
				CharSequence parcoursTrainer = Html.fromHtml(m.getmParcoursTrainer());
				mTvECarriere.setText(parcoursTrainer);
			}
			if(m.getmPalmaresTrainer() != null && m.getmPalmaresTrainer().length() > 1) {
				mTvLabelEPalmares.setVisibility(View.VISIBLE);
				mTvEPalmares.setVisibility(View.VISIBLE);
				mTvEPalmares.setText(m.getmPalmaresTrainer());
			}
		}
	}
	
	/**
	 * Returns a fixed 40 whatever the position or data.
	 */
	public int getHeightCellforData(int arg0, Object arg1) {
		int r = 40;
		return r;
	}

}
