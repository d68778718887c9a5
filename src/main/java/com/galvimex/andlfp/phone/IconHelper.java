package com.galvimex.andlfp.phone;

/**
 * IconHelper for competition logos
 */
class IconHelper {

    private static final String BASE_COMP_LOGO_URL = "http://cdn.example/data_externe_iphone/LFP/logo_comp/comp_%s.png";

    /**
     * Get the logo url of a competition based on its id
     * 
     * @param inCompId compId for which you want a logo url
     * @return the logo url
     */
    public static String getCompLogoUrl(String inCompId) {
        return String.format(BASE_COMP_LOGO_URL, inCompId);
    }

}
