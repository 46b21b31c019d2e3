/*
 * Shows one fragment at a time in a container view and switches fragments when a RadioGroup button
 * is checked. A button's index among the group's children picks the fragment at the same index in
 * the list, so the two must be in the same order, and every button needs a fragment at its index.
 * The constructor adds only the initial fragment and registers itself as the group's listener.
 * Other fragments are added the first time they are selected. currentIndex records the fragment on
 * screen and is moved only by showTab.
 */
package com.ralnoria.lrjc.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.ralnoria.lrjc.client.R;

import java.util.List;

public class FragmentTabSwitcher<T extends Fragment> implements RadioGroup.OnCheckedChangeListener {
    private List<T> fragments;
    private RadioGroup radioGroup;
    private FragmentActivity activity;
    private int currentIndex;
    private int containerId;
    private int initialIndex;
    private OnTabCheckedListener listener;

    public FragmentTabSwitcher(FragmentActivity activity, List<T> fragments, int containerId, RadioGroup radioGroup, int initialIndex){
        this.fragments=fragments;
        this.radioGroup=radioGroup;
        this.activity=activity;
        this.containerId=containerId;
        this.initialIndex=initialIndex;
        this.currentIndex=initialIndex;
        FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
        // Only the initial fragment is added here. The others are added the first time their tab
        // is checked. currentIndex starts at initialIndex, the fragment shown.
        transaction.add(containerId,fragments.get(initialIndex));
        // commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
        // state, at the cost of losing that change if the state is later restored.
        transaction.commitAllowingStateLoss();
        //设置监听,控制Fragment
        radioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Scans the group's direct children for the checked id. The child's position, not its id,
        // selects the fragment.
        for(int i = 0;i < group.getChildCount();i++){
            View view = group.getChildAt(i);
            if(view.getId() == checkedId){
                Fragment fragment = fragments.get(i);
                FragmentTransaction transaction = this.createTransaction(i,false);
                // The old fragment is paused before showTab runs, because showTab moves
                // currentIndex to the new tab and getCurrentFragment would then return the new
                // fragment.
                this.getCurrentFragment().onPause();
                this.showTab(i);
                // A fragment that is already added is resumed by hand. A new one is added in this
                // transaction, which is committed after the show and hide commits from showTab.
                if(fragment.isAdded()){
                    fragment.onResume();
                }else{
                    transaction.add(this.containerId,fragment);
                }
                transaction.commitAllowingStateLoss();
                if (this.listener != null){
                    // The listener hears of the switch only after the transactions are committed,
                    // with the checked id and the fragment index.
                    this.listener.onTabChecked(group,checkedId,i);
                }
            }
        }
    }

    /**
     * Commits a separate transaction for each fragment, showing the one at index and hiding all
     * the others, then records index as the current tab.
     */
    private void showTab(int index){
        for(int i = 0;i < fragments.size();i++){
            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction = this.createTransaction(index, false);
            if(index == i){
                transaction.show(fragment);
            }else{
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        this.currentIndex = index;
    }

    /**
     * With animated true, moving to a higher index slides left and moving to a lower or equal one
     * slides right. The direction is judged against currentIndex, so this must run before showTab
     * updates it. Both calls in this class pass false.
     */
    private FragmentTransaction createTransaction(int index, boolean animated){
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (animated) {
            if (index > this.currentIndex) {
                transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
        return transaction;
    }



    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public Fragment getCurrentFragment() {
        return this.fragments.get(this.currentIndex);
    }

    public OnTabCheckedListener getOnTabCheckedListener() {
        return this.listener;
    }

    public void setOnTabCheckedListener(OnTabCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnTabCheckedListener {
        public abstract void onTabChecked(RadioGroup group, int checkedId, int index);
    }
}
