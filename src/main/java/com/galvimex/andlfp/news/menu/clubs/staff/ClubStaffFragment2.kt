/*
 * Loads a club's people from the fan club API and lists them in a RecyclerView, with a
 * ViewAnimator switching between the list, a pending state and an empty state. newInstance stores
 * the club id in the arguments. onViewCreated wires the list and calls loadData, which cancels any
 * earlier request before starting a new one. onDestroyView cancels the pending request so its
 * callbacks never reach a destroyed view.
 */
package com.galvimex.andlfp.news.menu.clubs.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andlfp.R
import com.galvimex.andlfp.abstracts.NetcoDataFragment
import com.galvimex.kotlin.extensions.withArguments
import com.galvimex.lfplib.data.LfpApi
import com.galvimex.lfplib.entity.staff.StaffItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver

class ClubStaffFragment2: NetcoDataFragment() {

    companion object {
        @JvmStatic
        fun newInstance(clubId: String?): ClubStaffFragment2 {
            return ClubStaffFragment2().withArguments {
                putString(PARAM_CLUB, clubId)
            }
        }

        private const val PARAM_CLUB = "param_club"
    }

    /**
     * Read from the arguments on each access; if none were set, an empty id is passed on to getTeamStaff.
     */
    private val clubId get() = arguments?.getString(PARAM_CLUB)

    /**
     * Holds the request in flight; each loadData call disposes and replaces it.
     */
    private var disposable: Disposable? = null

    /**
     * Created with the fragment rather than the view, so it still holds the last successful list
     * when onError decides what to show.
     */
    private val adapter = StaffAdapter()

    private lateinit var viewAnimator: ViewAnimator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewAnimator = view.findViewById(R.id.view_animator)!!

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter

        loadData()
    }

    private fun loadData() {
        disposable?.dispose()

        // Child 1 is shown while the request is pending; child 0 shows the list and child 2 is
        // used when there is nothing to show.
        viewAnimator.displayedChild = 1

        disposable = LfpApi.fanClub
            .getTeamStaff(clubId.orEmpty())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<StaffItem>>() {
                override fun onSuccess(t: List<StaffItem>) {
                    // Booleans sort false before true, so descending puts presidents first while
                    // the stable sort keeps API order otherwise, e.g. [A, P, B] with P president
                    // becomes [P, A, B].
                    val list = t
                        .filter { !it.isStaff() }
                        .sortedByDescending { it.isPresident == 1 }
                        .map { StaffListItem(it.title, it) }
                        .toMutableList()
                    val staff = t.filter { it.isStaff() }
                    if (staff.isNotEmpty()) {
                        // A header row has a title and no StaffItem, and staff rows have a
                        // StaffItem and no title; StaffAdapter picks layouts from that.
                        list.add(StaffListItem(getString(R.string.staff_technique), null))
                        staff.map { StaffListItem(null, it) }.forEach { list.add(it) }
                    }
                    adapter.submitList(list)
                    // The header is added only with staff, so the list is empty only when the API
                    // returned no entries.
                    if (list.size == 0) {
                        viewAnimator.displayedChild = 2
                    } else {
                        viewAnimator.displayedChild = 0
                    }
                }

                override fun onError(e: Throwable) {
                    // On failure an earlier successful list stays visible, and the empty state
                    // appears only if nothing was loaded.
                    if (adapter.itemCount == 0) {
                        viewAnimator.displayedChild = 2
                    } else {
                        viewAnimator.displayedChild = 0
                    }
                }
            })
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }
}
