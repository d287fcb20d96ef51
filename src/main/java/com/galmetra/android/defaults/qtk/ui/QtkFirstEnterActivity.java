/*
 * Screen where the user first picks listening dimensions, with each grid cell toggling selection
 * and a finish button enabled only while more than two items are chosen. onCreate wires the views
 * before asking the presenter to load options, so the grid exists by the time updateDimensionList
 * delivers them. Clicking finish hands selectedList to the presenter, and skipPlayTrackPage then
 * opens the play screen with the chosen list and closes this one.
 */
package com.galmetra.android.defaults.qtk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.qtk.adapter.QtkIndexGridViewAdapter;
import com.galmetra.android.defaults.qtk.presenter.QtkIndexPresenter;
import com.galmetra.android.defaults.qtk.view.QtkIndexView;

import java.util.ArrayList;
import java.util.List;

public class QtkFirstEnterActivity extends BaseMVPActivity<QtkIndexPresenter> implements QtkIndexView {

    private GridView mDimensionGridView; //展示维度内容类目列表
    /**
     * Holds the selection in tap order; the adapter is given this same list so it can mark chosen
     * cells.
     */
    private List<String> selectedList = new ArrayList<>(); //选择的维度
    private QtkIndexGridViewAdapter qtkIndexGridViewAdapter;
    private Button finishButton; //完成按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtk_first_enter);
        initViews();
        initData();
    }

    private void initData() {
        mPresenter.loadDimensionContentList();
    }

    private void initViews() {
        initFinishBtn(R.id.return_btn);
        mDimensionGridView = (GridView) findViewById(R.id.qtk_index_dimension_grid_view);
        finishButton = findViewById(R.id.qtn_index_finish_text);
        // selectedList is always empty here because it was just created, so the button starts gray
        // and disabled.
        if (selectedList.size() > 2) {
            finishButton.setEnabled(true);
            finishButton.setClickable(false);
            finishButton.setBackgroundColor(ResourcesUtils.getColor(R.color.themeColor));
        } else {
            finishButton.setBackgroundColor(ResourcesUtils.getColor(R.color.gray));
            finishButton.setEnabled(false);
            finishButton.setClickable(false);
        }
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The threshold is checked again here, so the presenter only ever receives three
                // or more items.
                if (selectedList.size() > 2) {
                    mPresenter.batchAddUserDimensionContentRel(selectedList);
                }
            }
        });
    }

    @Override
    protected QtkIndexPresenter initPresenter() {
        return new QtkIndexPresenter(this);
    }

    @Override
    public void updateDimensionList(List<String> dimensionContentList) {
        // A new adapter is built on each delivery, but selectedList is kept, so earlier picks
        // survive a reload.
        qtkIndexGridViewAdapter = new QtkIndexGridViewAdapter(dimensionContentList, this);
        mDimensionGridView.setAdapter(qtkIndexGridViewAdapter);
        mDimensionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String)parent.getItemAtPosition(position);
                // Tapping toggles membership: tapping "A" adds it, and tapping "A" again removes
                // it.
                if (selectedList.contains(item)) {
                    selectedList.remove(item);
                } else {
                    selectedList.add(item);
                }
                // With A, B and C chosen the size is 3 and the button turns to the theme color and
                // is enabled; deselecting one leaves 2 and it goes gray and disabled again.
                if (selectedList.size() > 2) {
                    finishButton.setBackgroundColor(ResourcesUtils.getColor(R.color.themeColor));
                    finishButton.setClickable(true);
                    finishButton.setEnabled(true);
                } else {
                    finishButton.setBackgroundColor(ResourcesUtils.getColor(R.color.gray));
                    finishButton.setClickable(false);
                    finishButton.setEnabled(false);
                }
                qtkIndexGridViewAdapter.setSelectedList(selectedList);
                // The adapter is told to redraw so selection highlights match selectedList.
                qtkIndexGridViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void skipPlayTrackPage(List<String> dimensionList) {
        Intent intent = new Intent();
        // The key matches the one QtkRouter uses, so QtkPlayActivity reads a single extra; the
        // cast requires the list to actually be an ArrayList.
        intent.putStringArrayListExtra("qtk_play_dimension_list", (ArrayList<String>) dimensionList);
        intent.setClass(this, QtkPlayActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back does not return to the
        // picker.
        this.finish();
    }
}
