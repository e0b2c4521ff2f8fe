/*
 * Callbacks through which MainPresenter hands results to the screen: successful network replies
 * for payment, version, order detail, member and share data, plus RxBus events for WeChat payment
 * and web reload. Crop, back and photo-selection results also pass through here.
 */
package com.calvatec.one.step.city.seller;

import android.net.Uri;

import com.calvatec.one.step.city.seller.baen.BaseResult;
import com.calvatec.one.step.city.seller.baen.BaseRows;
import com.calvatec.one.step.city.seller.baen.MemberData;
import com.calvatec.one.step.city.seller.baen.OrderData;
import com.calvatec.one.step.city.seller.baen.OrderDetailsData;
import com.calvatec.one.step.city.seller.baen.PayData;
import com.calvatec.one.step.city.seller.baen.ShareData;
import com.calvatec.one.step.city.seller.baen.VersionData;
import com.calvatec.one.step.city.seller.baen.WXPayData;
import com.calvatec.one.step.city.seller.base.BaseInterface;

import java.util.List;

public interface MainInterface extends BaseInterface {
    //处理orderPay返回成功结果
    void paySuccess(PayData<WXPayData> payData);
    //处理version返回成功结果
    void getVersionSuccess(VersionData versionData);
    //处理getOrderDetail返回成功结果
    void onGetOrderDetailSuccess(BaseResult<OrderData<List<OrderDetailsData>>> orderDetailsData);
    //处理getMember返回成功结果
    void onGetMember(MemberData memberData);
    //处理WxAppId返回成功结果
    void wxShare(BaseRows<ShareData> shareData);
    //处理PayRxBus返回成功结果
    void wxPaySuccess();
    //处理reloadRxBus返回成功结果
    void reloadWeb();
    //剪切后返回结果
    void setCrop(Uri uri);

    void goBack();

    /**
     * Takes the list of selected image Uris together with a separate photo path string.
     */
    void glideGetPhoto(List<Uri> mSelected, String mPhotoPath);
}
