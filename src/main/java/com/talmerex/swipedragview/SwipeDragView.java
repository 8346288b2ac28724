/*
 * Wraps a vertical RecyclerView in a RelativeLayout and wires it to drag-to-reorder handling. The
 * view inflates its layout on construction; setData or setCustomAdapter then installs an adapter
 * and attaches a new ItemTouchHelper built around it. When a row is pressed the adapter calls back
 * onStartDrag here, which hands the row to that helper. getDataList, the two listener setters and
 * onStartDrag all use the adapter or helper, so one of the two setup methods must run first or
 * they throw NullPointerException; listeners live on the adapter, so a later setData drops them.
 */
package com.talmerex.swipedragview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmerex.swipedragview.interfaces.MyItemTouchHelperCallback;
import com.talmerex.swipedragview.interfaces.OnOrderChangeListener;
import com.talmerex.swipedragview.interfaces.OnStartDragListener;

import java.util.List;

public class SwipeDragView extends RelativeLayout implements OnStartDragListener {

    /**
     * Kept so setData can build its adapter with the same Context that inflated this view.
     */
    private Context context;
    private RecyclerView recyclerView;
    private SwipeDragViewAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;

    public SwipeDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SwipeDragView(Context context, AttributeSet attrs, int defStyle, int res) {
        super(context, attrs, defStyle, res);
        init(context);
    }

    //初始化View
    private void init(Context context) {
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_swip_drag, this);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    //使用内置Adapter
    public void setData(List<ISwipeDragViewEntity> mList) {
        // This view is passed as the drag listener, closing the loop from a row's touch back to
        // mItemTouchHelper.
        adapter = new SwipeDragViewAdapter(context, mList, this);
        recyclerView.setAdapter(adapter);

        //3、通过ItemTouchHelper辅助类结合RecyclerView重写拖拽和侧滑效果
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(adapter));
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    //使用自定义Adapter
    public void setCustomAdapter(SwipeDragViewAdapter customAdapter){
        // getDataList and the listener setters below then act on this adapter.
        adapter = customAdapter;
        recyclerView.setAdapter(customAdapter);
        //3、通过ItemTouchHelper辅助类结合RecyclerView重写拖拽和侧滑效果
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(customAdapter));
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    //获取列表数据
    public List<ISwipeDragViewEntity> getDataList() {
        return adapter.getDataList();
    }

    //排序发生变化监听
    public void setOrderChangeListener(OnOrderChangeListener orderChangeListener) {
        adapter.setOrderChangeListener(orderChangeListener);
    }

    //点击Switch监听
    public void setOnClickSwitchListener(SwipeDragViewAdapter.OnClickSwitchListener clickSwitchListener) {
        adapter.setOnClickSwitchListener(clickSwitchListener);
    }
}
