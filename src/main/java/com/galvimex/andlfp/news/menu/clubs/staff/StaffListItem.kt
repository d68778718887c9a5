/*
 * One row of the staff list: a title, a StaffItem, or both.
 */
package com.galvimex.andlfp.news.menu.clubs.staff

import com.galvimex.lfplib.entity.staff.StaffItem

class StaffListItem(val title: String?, val staffItem: StaffItem? = null)
