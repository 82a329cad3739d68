/*
 * Adapter that shows a horizontal-or-vertical list of artistic bokeh effect thumbnails as square
 * cells sized to fill the usable screen length five at a time. The cell size is computed by
 * getEffectsItemWidth from the display metrics, the orientation and desktop mode, once at
 * construction and again on each refreshAdapter, and onBindViewHolder applies it to every bound
 * cell and its mask. Binding also shows the mask only on the selected item and stores the row
 * position as the image's tag. A click reads that tag back and passes the position to the supplied
 * listener.
 */
package com.samsung.android.app.dofviewer.main;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IRecyclerViewItemClickListener;
import com.samsung.android.app.livefocusviewercommonlib.model.EffectTypeMetaInfo;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;

import java.util.ArrayList;

public class ArtbokehListRVAdapter extends RecyclerView.Adapter<ArtbokehListRVAdapter.ArtbokehListViewHolder> {

    /**
     * Caches the three views of one inflated cell so binding does not repeat findViewById; the
     * parent layout is sized as a square and the mask is laid over the image to mark selection.
     */
    public class ArtbokehListViewHolder extends RecyclerView.ViewHolder {

        public ImageView mArbokehEffectIV;
        public View mMaskView;
        public RelativeLayout mParentLayout;


        public ArtbokehListViewHolder(View itemView) {
            super(itemView);
            mArbokehEffectIV = (ImageView) itemView.findViewById(R.id.artbokeh_effect_iv_port);
            mMaskView = (View) itemView.findViewById(R.id.artbokeh_effect_mask_port);
            mParentLayout = (RelativeLayout) itemView.findViewById(R.id.artbokeh_list_item_parent_lay_port);
        }

        public ImageView getmArbokehEffectIV() {
            return mArbokehEffectIV;
        }

        public View getmMaskView() {
            return mMaskView;
        }

        public RelativeLayout getmParentLayout() {
            return mParentLayout;
        }
    }


    private static final String TAG = "DOFV_ArtbokehListRVAdapter";
    private IRecyclerViewItemClickListener mClickListener;
    private Context mContext;

    public ArrayList<EffectTypeMetaInfo> mArtbokehListMetaData;
    public SEFViewerActivity mParentActivity;
    private int mIndividualItemWidth;

    /**
     * The context must be a SEFViewerActivity, or the cast below throws ClassCastException; the
     * width is computed here, before the first bind, because onBindViewHolder reads it.
     */
    public ArtbokehListRVAdapter(Context context, ArrayList<EffectTypeMetaInfo> artbokehListMeta, IRecyclerViewItemClickListener clickListener) {
        Utils.printDebugLog(TAG, "EffectsListRVAdapter CONSTRUCTOR");
        mContext = context;
        mParentActivity = (SEFViewerActivity) mContext;
        mArtbokehListMetaData = artbokehListMeta;
        mClickListener = clickListener;
        getEffectsItemWidth();
    }

    @Override
    public ArtbokehListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int cellLayoutId = R.layout.artbokeh_list_item_custom_layout_port;
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(cellLayoutId, parent, false);
        ArtbokehListViewHolder listViewHolder = new ArtbokehListViewHolder(view);
        return listViewHolder;
    }

    /**
     * Stores in mIndividualItemWidth the side length of one square cell: the relevant screen
     * length minus a margin from resources, divided by five with integer truncation. For example,
     * portrait with a width of 1080 px and a margin of 80 px gives (1080 - 80) / 5 = 200 px. In
     * desktop mode and in landscape the display height is used instead of the width, with a margin
     * specific to each case.
     */
    public void getEffectsItemWidth() {

        int currentOrientation = mParentActivity.getResources().getConfiguration().orientation;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mParentActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int totalScreenWidth = displaymetrics.widthPixels;
        final int totalScreenHeight = displaymetrics.heightPixels;
        int remainingUsableWidth = 0;

        if (Utils.isDesktopMode(mParentActivity)) {
            int totalMarginsToBeRemoved = (int) mParentActivity.getResources().getDimension(R.dimen.total_margin_for_artistic_list_dex);
            remainingUsableWidth = totalScreenHeight - totalMarginsToBeRemoved;
            mIndividualItemWidth = remainingUsableWidth / 5;
        } else {
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                int totalMarginsToBeRemoved = (int) mParentActivity.getResources().getDimension(R.dimen.total_margin_for_effects_list_portrait);
                remainingUsableWidth = totalScreenWidth - totalMarginsToBeRemoved;
                mIndividualItemWidth = remainingUsableWidth / 5;
            } else {
                int totalMarginsToBeRemoved = (int) mParentActivity.getResources().getDimension(R.dimen.total_margin_for_artistic_list_land);
                remainingUsableWidth = totalScreenHeight - totalMarginsToBeRemoved;
                mIndividualItemWidth = remainingUsableWidth / 5;
            }
        }
        String debugMessage = " getEffectsItemWidth :::totalScreenWidth::" + totalScreenWidth
                + "::::remainingUsefulWidth:" + remainingUsableWidth + ":mIndividualItemWidth:" + mIndividualItemWidth;
        Utils.printDebugLog(TAG, debugMessage);

    }


    @Override
    public void onBindViewHolder(ArtbokehListViewHolder holder, int position) {
        // The position must be in range of the current list; get throws IndexOutOfBoundsException
        // otherwise.
        EffectTypeMetaInfo listItemMetaData = mArtbokehListMetaData.get(position);

        // Holders are recycled, so visibility, size, mask state and tag are all reset on every
        // bind rather than trusted from an earlier item.
        holder.getmParentLayout().setVisibility(View.VISIBLE);
        setEffectListItemWidth(holder.getmParentLayout(), holder.getmMaskView());

        holder.getmArbokehEffectIV().setImageResource(listItemMetaData.getImageId());
        // The click handler reads the position from this tag instead of capturing it, so it
        // reports the position as of the last bind.
        holder.getmArbokehEffectIV().setTag(position);

        // The mask marks the selected effect; GONE rather than INVISIBLE also removes it from
        // layout for unselected rows.
        if (listItemMetaData.isItemSelected()) {
            holder.getmMaskView().setVisibility(View.VISIBLE);
        } else {
            holder.getmMaskView().setVisibility(View.GONE);
        }

        holder.getmArbokehEffectIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewPosition = (Integer) view.getTag();
                mClickListener.onItemClickListener(viewPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0 instead of throwing, so the adapter can exist before data
        // arrives.
        if (mArtbokehListMetaData != null && mArtbokehListMetaData.size() > 0)
            return mArtbokehListMetaData.size();
        else
            return 0;
    }


    /**
     * The width is recomputed before the data swap so rows rebound by notifyDataSetChanged pick up
     * a size matching the current orientation or mode.
     */
    public void refreshAdapter(ArrayList<EffectTypeMetaInfo> updatedMeta) {
        Utils.printDebugLog(TAG, "refreshAdapter()");
        getEffectsItemWidth();
        mArtbokehListMetaData = updatedMeta;
        notifyDataSetChanged();
    }

    /**
     * Makes the cell square at mIndividualItemWidth and resizes the mask to match. The mask's
     * layout params are cast to RelativeLayout.LayoutParams, so its parent must be a
     * RelativeLayout. In desktop mode the mask is the same square; in landscape it is the resource
     * width by the cell height; in portrait outside desktop mode its params are passed back
     * unchanged.
     */
    public void setEffectListItemWidth(RelativeLayout layout, View mask) {

        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = layoutParams.width = mIndividualItemWidth;
        layout.setLayoutParams(layoutParams);

        int currentOrientation = mParentActivity.getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams maskLayoutParams = (RelativeLayout.LayoutParams) mask.getLayoutParams();
        if (Utils.isDesktopMode(mParentActivity)) {
            maskLayoutParams.height = maskLayoutParams.width = mIndividualItemWidth;
        } else {
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                final int maskArtisticHeightLand = (int) mParentActivity.getResources().getDimension(R.dimen.mask_artistic_list_height);
                maskLayoutParams.width = maskArtisticHeightLand;
                maskLayoutParams.height = mIndividualItemWidth;
            }
        }
        mask.setLayoutParams(maskLayoutParams);


    }

}
