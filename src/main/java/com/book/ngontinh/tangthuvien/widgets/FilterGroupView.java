/*
 * Titled group of filter checkboxes laid out in a FlowLayout, one checkbox per string of a source
 * list, with either multiple-choice or single-choice behaviour. setSource stores the list and
 * rebuilds all checkboxes, giving each the id mFirstId plus its index, and getSelected then
 * reports the ids of the checked boxes. In single-choice mode, checking one box unchecks all the
 * others. The group name and type can come from the groupName and filterType XML attributes or
 * from the setters.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.ngontinh.tangthuvien.R;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterGroupView extends LinearLayout {

    public static final int TYPE_MULTIPLE_CHOICE = 1;
    public static final int TYPE_SINGLE_CHOICE = 2;

    /**
     * Read when a box is checked rather than when it is built, so setFilterType also takes effect
     * on existing boxes.
     */
    private int filterType = TYPE_MULTIPLE_CHOICE;

    @BindView(R.id.tv_group_name) TextView tvGroupName;
    @BindView(R.id.flow_view) FlowLayout flowLayout;

    private List<String> mSource;
    /**
     * Base for checkbox ids; with 1, the ids run from 1 up to the source size.
     */
    private int mFirstId = 1;
    /**
     * Maps each label to its checkbox and is null until the first build. Labels are the keys, so
     * with duplicate labels only the last box is kept here, and getSelected never reports the
     * earlier ones.
     */
    private HashMap<String, CheckBox> hmData;
    /**
     * Context used to inflate each checkbox.
     */
    private Context mContext;
    public FilterGroupView(Context context) {
        super(context);
        mContext = context;
        init(null, 0, 0);
    }

    public FilterGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0, 0);
    }

    public FilterGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs, defStyleAttr, 0);
    }

    public FilterGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.filter_group, this, true);
        ButterKnife.bind(this);
        if (attrs != null) {
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.FilterGroupView, defStyleAttr, defStyleRes
            );
            if (a != null) {
                if (a.hasValue(R.styleable.FilterGroupView_groupName)) {
                    setGroupName(a.getString(R.styleable.FilterGroupView_groupName));
                }
                if (a.hasValue(R.styleable.FilterGroupView_filterType)) {
                    // Expects TYPE_MULTIPLE_CHOICE (1) or TYPE_SINGLE_CHOICE (2); any other value
                    // behaves as multiple choice, since the listener only checks for 2.
                    setFilterType(a.getInt(R.styleable.FilterGroupView_filterType, TYPE_MULTIPLE_CHOICE));
                }
                a.recycle();
            }
        }
    }

    public void setGroupName(String title) {
        tvGroupName.setText(title);
    }

    public void buildFlow() {
        // Old boxes are removed and the map is replaced, so a rebuild also drops any checked
        // state.
        flowLayout.removeAllViews();
        hmData = new HashMap<>();
        for (int i = 0; i < mSource.size(); i++) {
            String content = mSource.get(i);
            CheckBox checkBox = (CheckBox) LayoutInflater.from(mContext)
                    .inflate(R.layout.item_filter_checkbox, null, false);
            checkBox.setText(content);
            // Ids are mFirstId + index, so source item 0 gets id 1 and item 4 gets id 5; getSelected
            // returns these ids.
            checkBox.setId(mFirstId + i);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (filterType == TYPE_SINGLE_CHOICE) {
                        // Unchecking needs no action; in multiple-choice mode the listener does
                        // nothing at all.
                        if (isChecked) {
                            refreshSingleChecked(buttonView);
                        }
                    }
                }
            });
            hmData.put(content, checkBox);
            flowLayout.addView(checkBox);
        }
    }

    private void refreshSingleChecked(View checkBox) {
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            View v = flowLayout.getChildAt(i);
            if (v instanceof CheckBox) {
                // Boxes are matched by id. The other boxes' listeners fire with isChecked false,
                // so the unchecking does not recurse.
                if (v.getId() == checkBox.getId()) continue;
                CheckBox cb = (CheckBox) v;
                cb.setChecked(false);
            }
        }
    }

    public List<String> getSource() {
        return mSource;
    }

    public void setSource(List<String> mSource) {
        this.mSource = mSource;
        buildFlow();
    }

    public void setSource(List<String> mSource, int filterType) {
        this.mSource = mSource;
        this.filterType = filterType;
        buildFlow();
    }

    public ArrayList<Integer> getSelected() {
        if (hmData != null) {
            ArrayList<Integer> listSelected = new ArrayList<>();
            // HashMap iteration order is not source order, so the ids come back in no set order;
            // e.g. with items 0 and 3 checked the result may be [4, 1].
            for (Map.Entry<String, CheckBox> entry : hmData.entrySet()) {
                if (entry.getValue().isChecked()) {
                    listSelected.add(entry.getValue().getId());
                }
            }
            return listSelected;
        } else return new ArrayList<>();
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
}
