/*
 * FlowLayout that turns a list of Reservation.TagsBean into tags through addTag, using each tag's
 * name as text and its id as a string.
 */
package com.zallerix.freeride.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.zallerix.freeride.home.model.Reservation;

import java.util.List;

/**
 * FlowLayout filled with a trip's tags.
 */
public class ReservationFlowLayout extends FlowLayout {

    public ReservationFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTags(Activity context, List<Reservation.TagsBean> tags) {
        // Old tags are removed first, so a second call replaces the tags rather than adding to
        // them; a null list leaves the layout empty.
        removeAllViews();
        if (tags == null) return;
        for (Reservation.TagsBean tag : tags) {
            addTag(context, tag.getName(), String.valueOf(tag.getId()));
        }
    }
}
