/*
 * Shows a row of personal labels as colored, clickable text views, with an optional add button at
 * the end, on top of the tag cloud layout it extends. Callers pass labels to setTags, which
 * rebuilds the children. The two listeners are read only when a tap happens, so they can be set
 * before or after setTags. A tap on a label reports that label's position in the array that was
 * passed in.
 */
package com.galmebex.app.UULife.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmebex.app.UULife.model.PersonalLabel;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

public class PersonalLabelView extends TagCloudView {

    /**
     * Receives the array index of a tapped label; while null, label taps do nothing.
     */
    private OnPersonalLabelClickListener mListener;
    private ImageView addLabelButton;
    private View.OnClickListener mAddButtonListener;

    public PersonalLabelView(Context context) {
        super(context);
    }

    public PersonalLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converts the list to an array and delegates; a null list is not accepted here, because
     * toArray is called on it.
     */
    public void setTags(List<PersonalLabel> list,boolean isAddButton) {
        setTags(list.toArray(new PersonalLabel[0]),isAddButton);
    }

    public void setTags(final PersonalLabel[] list,boolean isAddButton) {
        if(list != null) {
            List<String> tags = new ArrayList<>();

            for (PersonalLabel label : list) {
                tags.add(label.getName());
            }

            super.setTags(tags);

            // Removes every child, including any the superclass built from the names, so only the
            // colored views made below remain.
            removeAllViews();

            for (int i = 0; i < list.length; i++) {
                // Copied into a final local so each click handler reports its own label's
                // position; for example, the third label reports 2.
                final int index = i;
                final PersonalLabel label = list[i];
                BoundedTextView tv_Label = new BoundedTextView(getContext());
                tv_Label.setText(label.getName());
                tv_Label.setTextSize(16);
                tv_Label.setPadding(10, 10, 10, 10);
                // Border and text share the label's color; for example, r=0, g=128, b=255 gives a
                // blue border and blue text.
                tv_Label.setBorderRGB(label.getR(), label.getG(), label.getB());
                tv_Label.setTextColor(Color.rgb(label.getR(), label.getG(), label.getB()));
                tv_Label.setTag(1);
                tv_Label.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onClick(index);
                        }
                    }
                });
                addView(tv_Label);
            }
        }

        // When list is null, the existing children stay and the button is appended after them.
        if(isAddButton) {
            addLabelButton = new ImageView(getContext());
            addLabelButton.setImageResource(android.R.drawable.ic_input_add);
            addLabelButton.setClickable(true);
            addLabelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAddButtonListener != null)
                        mAddButtonListener.onClick(v);
                }
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addLabelButton.setLayoutParams(params);
            addView(addLabelButton);
        }
    }

    public void setOnAddButtonClickListener(View.OnClickListener l){
        mAddButtonListener = l;
    }

    public void setOnPersonalLabelClickListener(OnPersonalLabelClickListener l){
        this.mListener = l;
    }

    public interface OnPersonalLabelClickListener{
        void onClick(int index);
    }
}
