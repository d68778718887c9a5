package com.galvimex.ytlib;

/**
 * Video format of YouTube's video info, known by its itag id. Two formats with the same id are
 * equal.
 */
public class Format {

    private final int mId;

    /**
     * @param fmtListEntry an entry of "fmt_list": the id, then "/"-separated size and versions,
     *                     e.g. "22/1280x720/9/0/115"
     */
    public Format(String fmtListEntry) {
        this(Integer.parseInt(fmtListEntry.split("/")[0].trim()));
    }

    public Format(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Format && ((Format) o).mId == mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }
}
