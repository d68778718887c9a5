/*
 * Renders a video summary row. A WebView shows an iframe for the URL stored under the
 * "match_resume_video" key of a HashMap datum, sized to the screen width with height half of it. A
 * touch listener catches a finger lift on the WebView and opens VideoAffActivity with the same
 * URL, rather than leaving the tap to the page. initAfterConstruct inflates the layout, stores the
 * WebView and tags the view with this renderer. getCell blanks the page and removes the old
 * listener, then rebuilds both from the new datum.
 */
package com.galvimex.andlfp.match.fichematch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.utils.VideoAffActivity;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoSummaryRender implements IRender {

    private Context mContext = null;

    private int res = R.layout.item_vid_summary;

    private WebView mWv = null;

    private ViewGroup parent = null;

    /**
     * 
     * @param pContext
     *            contenxte d'affichage
     * 
     */
    public VideoSummaryRender(Context pContext) {
        super();
        this.mContext = pContext;
    }

    @Override
    public View initAfterConstruct() {
        View lRetour = LayoutInflater.from(this.mContext).inflate(this.res, this.parent, false);
        this.initCell(lRetour);
        lRetour.setTag(this);
        return lRetour;
    }

    @Override
    public View getCell(View pConvertView, int pPos, Object pDatum, ArrayList<Object> pParents, ViewGroup pParent) {
        this.resetCell();
        // Unchecked cast: a datum that is not a HashMap throws ClassCastException, while null
        // leaves the row blank.
        this.setCellContent((HashMap<String, Object>) pDatum);
        return pConvertView;
    }

    @Override
    public int getHeightCellforData(int pPos, Object pData) {
        // Fixed at 240 whatever the datum, unlike the 40 used by the text rows.
        return 240;
    }

    private void initCell(View pItem) {
        this.mWv = (WebView) pItem.findViewById(R.id.item_webview);
    }

    private void resetCell() {
        // Blanking the page and dropping the listener ensure a reused row whose new datum has no
        // URL neither shows nor opens the previous video.
        this.mWv.loadUrl("about:blank");
        this.mWv.setOnTouchListener(null);
    }

    private void setCellContent(final HashMap<String, Object> pModel) {
        if (pModel != null) {
            // A missing key (null) or a value that is not a String fails this test, so the row
            // stays blank.
            if (pModel.get("match_resume_video") instanceof String) {
                // JavaScript is switched on before the HTML is loaded, so the iframe content can
                // run scripts.
                this.mWv.getSettings().setJavaScriptEnabled(true);
                final String url = (String) pModel.get("match_resume_video");
                Display display = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                // The width is in pixels, and the height is half of it, e.g. 1080 gives 540.
                int width = display.getWidth();
                int h = (int) Math.floor(width / 2);
                // L'url est échappée avant insertion dans l'attribut src
                String frame = "<html><head>" + "</head>"
                        + "<body style=\"background-color: transparent;margin:0\"><iframe frameborder=\"0\" width=\""
                        + width + "\" height=\"" + h + "\" src=\"" + TextUtils.htmlEncode(url)
                        + "?startscreen=html&controls=html"
                        + "\"></iframe></body></html>";
                // With a null base URL the HTML is loaded as a standalone document in UTF-8.
                this.mWv.loadDataWithBaseURL(null, frame, "text/html", "utf-8", null);
                // The WebView is neither clickable nor focusable, so taps are handled only by the
                // touch listener installed below.
                this.mWv.setClickable(false);
                this.mWv.setFocusable(false);
                this.mWv.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View pVi, MotionEvent pMe) {
                        switch (pMe.getAction()) {
                            // A finger lift counts as a tap: it starts the activity and consumes
                            // the event. Cancel is consumed without action, and down and move
                            // return false, so the WebView still processes them.
                            case MotionEvent.ACTION_UP:
                                this.sendClick();
                                return true;
                            case MotionEvent.ACTION_CANCEL:
                                return true;
                        }
                        return false;
                    }

                    // Passes the URL as received, not the escaped form used in the HTML, under the
                    // "video_code" extra.
                    private void sendClick() {
                        Intent intent = new Intent(VideoSummaryRender.this.mContext, VideoAffActivity.class);
                        intent.putExtra("video_code", url);
                        VideoSummaryRender.this.mContext.startActivity(intent);
                    }
                });
            }
        }
    }
}
