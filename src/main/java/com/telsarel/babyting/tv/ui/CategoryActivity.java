/*
 * Shows story categories in a grid. onCreate shows a progress indicator and starts an asynchronous
 * request, and the response handler appends the returned categories to the list the adapter
 * shares, then refreshes the adapter. Choosing a cell opens AlbumStoryActivity for that category's
 * id, and the page name is reported through UmengReport.UmengPage.
 */
package com.telsarel.babyting.tv.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.telsarel.babyting.data.Category;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetCategorys;
import com.telsarel.babyting.net.http.util.ResponseHandler;
import com.telsarel.babyting.report.UmengReport;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.app.BaseTitleBarActivity;
import com.telsarel.babyting.tv.ui.adapter.CategoryAdapter;

import java.util.ArrayList;

public class CategoryActivity extends BaseTitleBarActivity implements UmengReport.UmengPage {

    /**
     * Backs the grid; the adapter receives this same list, and clicks index into it.
     */
    private ArrayList<Category> cList = new ArrayList<Category>();
    private GridView cGridView;
    private CategoryAdapter mCategoryAdapter;
    private RequestGetCategorys mCategoryRequest;
    private final String PAGE_NAME = "宝贝听听TV故事分类";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        showProgress();
        mCategoryRequest = new RequestGetCategorys(99L, 0L);
        mCategoryRequest.setOnResponseListener(mGetCollectionResponseHandler);
        mCategoryRequest.excuteAsync();
        mCategoryAdapter = new CategoryAdapter(this, cList);
        cGridView = (GridView) findViewById(R.id.gridview);
        cGridView.setAdapter(mCategoryAdapter);
        cGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match list indices because the adapter shows cList.
                Category tempCategory = cList.get(position);
                AlbumStoryActivity.enterCategory(CategoryActivity.this, tempCategory.categoryId);
            }
        });
    }

    private ResponseHandler mGetCollectionResponseHandler = new ResponseHandler() {
        @Override
        public void onResponse(Object... response) {
            ArrayList<Category> tempList = (ArrayList<Category>) response[0];
            // A null list leaves the progress indicator showing and the grid unchanged.
            if (tempList != null) {
                dismissProgress();
                // Appends rather than replaces, so a second response would add its categories
                // after the first.
                cList.addAll(tempList);
                mCategoryAdapter.setData(cList);
                mCategoryAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseError(int errorCode, String errorMessage, Object aRespnoseData) {
            // On failure the progress indicator is hidden and a short toast asks the user to check
            // the network; the grid stays as it was.
            dismissProgress();
            Toast.makeText(getApplicationContext(), "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
