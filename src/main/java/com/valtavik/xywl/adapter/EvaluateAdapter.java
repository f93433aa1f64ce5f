/*
 * Binds customer evaluations to rows through BaseQuickAdapter, filling in the name, the reward
 * amount with a yen sign, the comment text, the time, the avatar and the star rating for each
 * EvaluateBean. The activity is kept for image loading. getTotalNum reports the size of the
 * separate reverts list, not of the adapter's data.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RatingBar;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.bean.EvaluateBean;
import com.valtavik.xywl.until.ImageHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {

    //存储评论信息的集合
    private List<EvaluateBean> reverts;
    private Activity mContext;

    public EvaluateAdapter(@LayoutRes int layoutResId, @Nullable List<EvaluateBean> data, Activity context) {
        super(layoutResId, data);
        mContext = context;
        reverts = new ArrayList<>();
    }

    /**
     * The list is recreated when null, so the result is 0 rather than an exception.
     */
    public int getTotalNum() {
        if (reverts == null) {
            reverts = new ArrayList<>();
        }
        return reverts.size();
    }


    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item) {
        helper.setText(R.id.tvEvaName, item.getCustName());
        helper.setText(R.id.tvRewardAmount, "￥" + item.getRewardAmount());
        helper.setText(R.id.tvEvalContent, item.getEvalContent());
        helper.setText(R.id.tvEvalDate, item.getEvalTime());

        CircleImageView circleImageView = helper.getView(R.id.ivEvaHead);
        RatingBar ra = helper.getView(R.id.eva_ratingbar);
        String headUrl = item.getHeadUrl();
        // With no head URL, no image is loaded and the view is cleared, so a recycled view does not
        // show an earlier avatar.
        if(!TextUtils.isEmpty(headUrl)){
            ImageHelper.loadUrlImg(mContext,headUrl,circleImageView);
        } else {
            circleImageView.setImageDrawable(null);
        }
        String evalScore = item.getEvalScore();
        // evalScore must be a numeric string. For example, "4.5" gives a rating of 4.5 stars,
        // while text that is not a number makes parseFloat throw.
        float sc = Float.parseFloat(evalScore);
        ra.setRating(sc);

    }

}
