/*
 * Binds each NewsMatchProgramme to a TV programme row of R.layout.item_club_calendrier_news
 * showing matchday, teams, logos, date, time, broadcasters and competition image. The base adapter
 * takes the layout from getLayoutId and doGetView fills the row it receives. Rows alternate their
 * background by position parity, and the row root itself must be an EvenRelativeLayout for that
 * cast to hold.
 */
package com.galvimex.andlfp.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andlfp.R;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.lfplib.entity.news.NewsMatchProgramme;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class NewsProgrammeTvAdapter extends ArrayListAdapter<NewsMatchProgramme> {

    public NewsProgrammeTvAdapter(ArrayList<NewsMatchProgramme> newsList) {
        super(newsList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_club_calendrier_news;
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, NewsMatchProgramme item) {
        TextView txtJournee = (TextView) convertView.findViewById(R.id.calendrier_item_journee);
        TextView txtEquipeDomicile = (TextView) convertView.findViewById(R.id.calendrier_item_nom_eq_domicile);
        TextView txtEquipeVisiteur = (TextView) convertView.findViewById(R.id.calendrier_item_nom_eq_invite);
        TextView txtDate = (TextView) convertView.findViewById(R.id.calendrier_item_date);
        TextView txtHeure = (TextView) convertView.findViewById(R.id.calendrier_item_heure);
        TextView txtDiffuseur1 = (TextView) convertView.findViewById(R.id.calendrier_item_diffusuer);
        TextView txtDiffuseur2 = (TextView) convertView.findViewById(R.id.calendrier_item_diffusuer2);
        TextView txtDiffuseur3 = (TextView) convertView.findViewById(R.id.calendrier_item_diffusuer3);

        AsyncImageView logoDomicile = (AsyncImageView) convertView.findViewById(R.id.calendrier_item_logo_eq_domicile);
        AsyncImageView logoVisiteur = (AsyncImageView) convertView.findViewById(R.id.calendrier_item_logo_eq_invite);
        AsyncImageView imgCompet = (AsyncImageView) convertView.findViewById(R.id.calendrier_item_heure_layout_bg);

        txtJournee.setText(item.getmatchDayTranslated(parent.getContext()));
        txtEquipeDomicile.setText(item.match_t1_name);
        txtEquipeVisiteur.setText(item.match_t2_name);
        txtHeure.setText(item.match_time);
        txtDate.setText(item.match_date);

        // Short broadcaster names are used only when both the first and second are present;
        // otherwise all three full names are written.
        boolean noTvMini = TextUtils.isEmpty(item.match_tv_mini);
        boolean noTvMini2 = TextUtils.isEmpty(item.match_tv_mini2);
        if ((!noTvMini) && (!noTvMini2)) {
            txtDiffuseur1.setText(item.match_tv_mini);
            txtDiffuseur2.setText(item.match_tv_mini2);
            // The third short name is optional and is cleared when absent.
            if (!TextUtils.isEmpty(item.match_tv_mini3)) {
                txtDiffuseur3.setText(item.match_tv_mini3);
            } else {
                // Cleared with an empty string so a reused row does not keep an earlier third
                // name.
                txtDiffuseur3.setText("");
            }
        } else {
            txtDiffuseur1.setText(item.match_diffuseur);
            txtDiffuseur2.setText(item.match_diffuseur2);
            txtDiffuseur3.setText(item.match_diffuseur3);
        }

        // The competition image is loaded only when a competition key exists. It is cleared
        // beforehand here.
        imgCompet.setUrl(null);
        // Without a competition key the image stays empty after the reset just above.
        if (!TextUtils.isEmpty(item.comp_key)) {
            imgCompet.setUrl(item.getImageCompUrl());
        }
        // Team logos are set on every call, so each row loads its own logos.
        logoDomicile.setUrl(item.match_t1_logo);
        logoVisiteur.setUrl(item.match_t2_logo);

        ((EvenRelativeLayout) convertView).setEven((position%2)==0);

        return convertView;
    }
}
