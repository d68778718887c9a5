/*
 * A card event from a match, adding card type, player name, minute and added minute to
 * MatchEvent's team and player ids. It is built either from a JSON object through DataUtil or from
 * a Parcel. The parcel layout is the base class's two longs followed by these four fields in
 * exactly this order. The read and write sides must change together.
 */
package com.galvimex.lfplib.entity.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class CardEvent extends MatchEvent implements Parcelable {

    private static final String CARTON_JAUNE = "CJn";

    private static final String CARTON_ROUGE = "CRg";

    private static final String CARD_MINUTE = "card_minute";

    private static final String CARD_MINUTE_ADD = "card_minute_add";

    private static final String CARD_PLAYER_NAME = "card_player_name";

    private static final String CARD_TYPE = "card_type";

    public final String card_type;

    public final String card_player_name;

    public final int card_minute;

    public final int card_minute_add;

    public CardEvent(JSONObject object) {
        super(object);
        card_type = DataUtil.manageString(object, CARD_TYPE);
        card_player_name = DataUtil.manageString(object, CARD_PLAYER_NAME);
        card_minute = DataUtil.manageInt(object, CARD_MINUTE);
        card_minute_add = DataUtil.manageInt(object, CARD_MINUTE_ADD);
    }

    /**
     * The read order must mirror writeToParcel, after the base class has consumed its two longs.
     */
    public CardEvent(Parcel in) {
        super(in);
        card_type = in.readString();
        card_player_name = in.readString();
        card_minute = in.readInt();
        card_minute_add = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(card_type);
        dest.writeString(card_player_name);
        dest.writeInt(card_minute);
        dest.writeInt(card_minute_add);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds no type marker, so a CardEvent must be read back through this creator for
     * its extra fields to be consumed.
     */
    public static final Creator<CardEvent> CREATOR = new Creator<CardEvent>() {
        @Override
        public CardEvent[] newArray(int size) {
            return new CardEvent[size];
        }

        @Override
        public CardEvent createFromParcel(Parcel source) {
            return new CardEvent(source);
        }
    };

    /**
     * Case-insensitive comparison with CARTON_ROUGE. Any other value, CARTON_JAUNE included, gives
     * false.
     */
    public boolean isCartonRouge() {
        return card_type.equalsIgnoreCase(CARTON_ROUGE);
    }
}
