/*
 * Renders StaffListItem rows in one of two layouts, with the layout resource id serving as the
 * view type. getItemViewType picks item_staff for entries whose StaffItem reports isStaff(), and
 * list_item_staff_item for all other entries and for header rows without a StaffItem.
 * getLayoutResId returns the view type unchanged, so the base adapter inflates that layout.
 * Optional fields hide their views, and any paired label, when their value is blank.
 */
package com.galvimex.andlfp.news.menu.clubs.staff

import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.galvimex.andlfp.R
import com.galvimex.andlfp.databinding.ItemStaffBinding
import com.galvimex.andlfp.databinding.ListItemStaffItemBinding
import com.galvimex.asyncimageview.AsyncImageView
import com.galvimex.lfplib.entity.staff.StaffItem
import com.galvimex.views.base.adapter.BaseArrayBindingAdapter
import com.galvimex.views.base.adapter.holder.BindableViewHolder

class StaffAdapter : BaseArrayBindingAdapter<StaffListItem>(getDefaultAsyncDifferConfig()) {

    override fun onBind(holder: BindableViewHolder<*>, position: Int) {
        super.onBind(holder, position)
        val item = getItem(position)
        when (holder.itemViewType) {
            R.layout.list_item_staff_item -> {
                val binding = holder.bindings as ListItemStaffItemBinding
                with(binding) {
                    title.apply {
                        text = item.title
                        // Header rows show their title, while non-staff entries carry their own
                        // title, which is hidden when null or empty.
                        isVisible = !item.title.isNullOrEmpty()
                    }
                    // Header rows have no StaffItem, so the cell is hidden and only the title
                    // remains.
                    cellStaff.isVisible = item.staffItem != null
                    clubStaffFullName.text = item.staffItem?.name
                    clubStaffPhoto.fillLogo(item.staffItem?.photo)
                }
            }
            R.layout.item_staff -> {
                val binding = holder.bindings as ItemStaffBinding
                with(binding) {
                    // Alternates the cell style by adapter position, e.g. position 4 is even and
                    // position 5 is odd.
                    cellStaff.setEven(position % 2 == 0)

                    val staffItem: StaffItem? = item.staffItem
                    clubStaffFullName.fillText(staffItem?.staffFullname)
                    clubStaffFonction.fillText(staffItem?.staffFfunction)
                    clubStaffNationalite.fillText(staffItem?.staffNationality)
                    // A missing birthdate stays null, so fillText hides the view instead of
                    // showing the format string with nothing in it.
                    clubStaffDob.fillText(staffItem?.staffBirthdate
                        ?.let { holder.context.getString(R.string.nele, it) })

                    clubStaffPhoto.fillLogo(staffItem?.staff_logo)

                    // The label view is shown or hidden together with its value.
                    clubStaffJcarriere.fillText(staffItem?.staff_parcours_player, clubStaffLbJcarriere)
                    clubStaffJpalmares.fillText(staffItem?.staff_palmares_player, clubStaffLbJpalmares)
                    clubStaffEcarriere.fillText(staffItem?.staff_parcours_trainer, clubStaffLbEcarriere)
                    clubStaffEpalmares.fillText(staffItem?.staff_palmares_trainer, clubStaffLbEpalmares)
                }
            }
        }
    }

    private fun AsyncImageView.fillLogo(logo: String?) {
        // Values shorter than five characters count as no image and hide the view without changing
        // its URL.
        if (logo != null && logo.length >= 5) {
            setUrl(logo)
            isVisible = true
        } else {
            isGone = true
        }
    }

    private fun TextView.fillText(s: String?, optionalTextView: TextView? = null) {
        text = s
        // A single-character value is treated as blank, e.g. "-" sets the text but hides the view.
        isVisible = s != null && s.length > 1
        optionalTextView?.isVisible = s != null && s.length > 1
    }

    override fun getLayoutResId(viewType: Int) = viewType

    override fun getItemViewType(position: Int): Int {
        val staffItem = getItem(position).staffItem
        return if (staffItem?.isStaff() == true) R.layout.item_staff else R.layout.list_item_staff_item
    }

}
