/*
 * Shows the credits layout under BaseUpActivity, setting its window title and title bar background
 * and marking the credits menu entry.
 */
package com.galvimex.andlfp.credits

import android.os.Bundle

import com.galvimex.andlfp.R
import com.galvimex.andlfp.abstracts.BaseUpActivity

class CreditsActivity : BaseUpActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setWindowTitle(getString(R.string.ic_menu_credits))
        super.setTitleBarBackgroung(R.drawable.action_bar_bg_d)
    }

    override fun getLayoutId(): Int {
        return R.layout.credit
    }

    override fun getMenuId(): Int {
        return R.id.ribmenu_credits
    }

    /**
     * Ignores the requested visibility and always passes false, so this screen never shows a
     * refresh button.
     */
    override fun setRefreshButton(visibility: Boolean) {
        super.setRefreshButton(false)
    }

    override fun getGoogleAnalyticsPageName(): String {
        return "Credits"
    }
}
