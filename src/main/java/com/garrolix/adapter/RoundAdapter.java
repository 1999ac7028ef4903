/*
 * Fixes the shape of a RoundListViewAdapter list: numberOfRowsInSection always gives 1 and
 * numberOfSectionsInRow gives 2 for any row. The data maps pass straight to the base class.
 */
package com.garrolix.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 圆角形列表，这种类型列表允许多个分区
 *
 */
public class RoundAdapter extends RoundListViewAdapter {

    public RoundAdapter(List<Map<String, Object>> data, Context context) {
        super(data, context);
    }

    // 该列表总共有多少个分区
    @Override
    public int numberOfRowsInSection() {
        return 1;
    }

    // 每个分区的条目数
    @Override
    public int numberOfSectionsInRow(int row) {
        return 2;
    }

}
