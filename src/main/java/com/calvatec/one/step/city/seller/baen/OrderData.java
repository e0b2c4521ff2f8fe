/*
 * Holds one delivery order as a mutable bean: who placed it, sender and recipient blocks, money
 * amounts, status flags with their matching times, the courier who took it, and values a screen
 * shows. Almost every value is a String, including amounts, coordinates, counts and flags. A
 * caller therefore parses and compares them itself, and only a few fields are int or double. No
 * setter checks or converts its argument, and no value is derived from another. The one method
 * with logic, toString, joins a fixed subset of fields into a single line.
 */
package com.calvatec.one.step.city.seller.baen;

import java.io.Serializable;
import java.util.List;

/**
 * Uses default Java serialization, so every field is written, including the OrderStatusData and
 * OrderDetailsData elements of the two typed lists. Those elements and the list implementations
 * must be serializable themselves, or writing throws NotSerializableException. equals and hashCode
 * are inherited from Object, so two instances holding identical values are still unequal and hash
 * apart.
 */
public class OrderData<T> implements Serializable {
    /**
     * Kept apart from order_no, and both are opaque text here. Nothing checks either one for null,
     * blank or uniqueness, so a lookup by either key must handle a missing value.
     */
    private String id;
    private String order_no;
    /**
     * Amounts from here on are text, so this class does no arithmetic. A caller combining goods,
     * delivery and tip amounts must parse each one and decide what a null or blank field means. An
     * unset field stays null, and new BigDecimal(null) throws.
     */
    private String total_amount;//订单总金额
    private String dispatching_amount;//配送费
    private String pay_amount;//最终支付金额
    private String discount_amount;//优惠金额
    /**
     * Free text shown beside discount_amount. Setting or clearing one of the pair does not touch
     * the other.
     */
    private String discount_remark;//优惠备注
    private String userid;
    private String username;
    private String message;
    private String goods_amount;//商品订单金额
    /**
     * Platform and IP are stored as given, with no format check. toString prints both, so they
     * appear in any log line built from it.
     */
    private String order_platform;
    private String order_ip;
    private String tip_amount;//小费
    private String voucher_id;
    /**
     * Start of the sender block: contact, free-text address, house number, four region ids,
     * coordinates and geohash. The destination block below repeats the same shape field for field.
     */
    private String origin_name;//发件人姓名
    private String origin_mobile;//发件人电话
    private String origin_address;//发件人详细地址
    private String origin_house;//发件人门牌号
    /**
     * Region ids and the matching region names further down are separate fields. Setting an id
     * never fills in the name, so the two can disagree unless the caller sets both.
     */
    private String origin_province_id;
    private String origin_city_id;
    private String origin_district_id;
    private String origin_street_id;
    /**
     * Coordinates are text. Double.parseDouble throws NullPointerException when the field was
     * never set and NumberFormatException for an empty string, so both cases need handling before
     * any distance maths.
     */
    private String origin_longitude;
    private String origin_latitude;
    /**
     * The geohash is stored, not computed. Changing latitude or longitude leaves it as it was, so
     * a caller moving a point must also replace the geohash.
     */
    private String origin_geohash;
    private String destination_name;//收件人姓名
    private String destination_mobile;//收件人电话
    private String destination_address;
    private String destination_house;
    private String destination_province_id;
    private String destination_city_id;
    private String destination_district_id;
    /**
     * Spelled without the leading d that its siblings carry. Its getter, setter and toString key
     * use the same spelling, so a rename has to touch all three places together.
     */
    private String estination_street_id;
    private String destination_longitude;
    private String destination_latitude;
    private String destination_geohash;
    /**
     * Times throughout are plain Strings with no parsing here. Ordering two of them means
     * converting both to real time values first, because text order only matches time order when
     * both share one fixed-width format.
     */
    private String pick_up_time;
    /**
     * Distance is text as well. The double lujing further down is a separate field and is never
     * computed from this one.
     */
    private String distance;
    /**
     * Flags are Strings, so a test must be written like "1".equals(order.getIs_cash()). That form
     * returns false when the field is null, while == compares references and can miss equal text.
     */
    private String is_cash;
    /**
     * Flags and times come in pairs, such as is_assign with assign_time or is_pay with pay_time.
     * Setting one never touches the other, so a caller changing a state sets both itself.
     */
    private String is_assign;//是否分配
    private String assign_time;
    private String is_accept;//是否接受
    /**
     * accept_userid and accept_username are set independently. Nothing here keeps the name in step
     * with the id when the accepting courier changes.
     */
    private String accept_userid;//接单ID
    private String accept_username;//接单人姓名
    private String accept_time;//接单时间
    private String order_type;
    private String is_pay;//支付状态
    private String pay_type;//支付方式
    private String pay_no;//支付订单号
    private String pay_time;//支付时间
    /**
     * Done, delete, cancel and comment each have their own flag. The class does not make them
     * exclusive, so is_done and is_cancel can both hold a set value on the same instance.
     */
    private String is_done;//完成状态
    private String done_time;//完成时间
    private String is_delete;//删除状态
    private String delete_time;//删除时间
    private String is_cancel;//是否取消
    private String cancel_time;//取消时间
    private String is_comment;//是否评论
    private String comment_time;//评论时间
    private String add_time;//下单时间
    private String updatetime;//更新时间
    private String pay_type_time;
    private String is_lock;//订单是否锁定
    private String lock_time;//订单锁定时间
    private String company_id;
    private String is_refund;//是否退款
    private String refund_time;//退款时间
    private String express_no;//快递物流单号
    private String express_company;//快递公司
    /**
     * Flag encodings differ between fields: this one uses 1 and 2, while is_reminder uses 0 and 1.
     * Treating "0" as false everywhere would read a "2" here as true.
     */
    private String is_dispatching;//配送状态 1=是，2 = 否
    private String dispatching_time;//配送时间
    /**
     * Courier income and partner income are stored as separate strings. No relation between them
     * and pay_amount or profits_amount is enforced here.
     */
    private String membe_income;//配送员收入
    private String income;//门店、合作商收入
    private String is_refund_status;//门店处理状态 1=不同意，2=同意
    /**
     * A single string, separate from the pics and picture_arr lists. Filling one leaves the others
     * null.
     */
    private String picture;//退款凭证
    private String is_check_dispatching;//是否等待配送员
    private String is_arrival;//是否到达
    private String arrival_time;//到达时间
    private String origin_province;
    private String origin_city;
    private String origin_district;
    private String destination_province;
    private String destination_city;
    private String destination_district;
    private String is_status;
    private String profits_amount;//利润金额
    private String is_advance;//是否垫付
    private String advance_amount;//垫付金额
    /**
     * One of several camelCase fields in a mostly snake_case class. Its accessors follow the field
     * name as written.
     */
    private String doneOrder;//打印单
    private String is_reminder;//催单 0 未催单  1 已催单
    /**
     * Distinct from the isCompensate field declared further down. Each has its own getter and
     * setter, and writing one leaves the other unchanged.
     */
    private String is_compensate;//是否赔偿 1=是 2 = 否
    private String charging;//是否在收费标准范围内 1=是 2 = 否
    private String typeName;
    private String serviceAddress;
    private String audit;
    private String audit_remark;
    private String reason;
    /**
     * The three c-prefixed fields have accessors with a lower-case c straight after get or set,
     * such as getcAudit. Code calling them must use that exact spelling.
     */
    private String cAudit;
    private String cAuditRemark;
    private String cReason;

    /**
     * This accessor and those after it use fields declared further down the class body. Java
     * allows that, so the order of declarations has no effect on behaviour.
     */
    public String getItem_total_amount() {
        return item_total_amount;
    }

    public void setItem_total_amount(String item_total_amount) {
        this.item_total_amount = item_total_amount;
    }

    public String getShop_from() {
        return shop_from;
    }

    public void setShop_from(String shop_from) {
        this.shop_from = shop_from;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    /**
     * Returns a primitive double, so an instance that was never given a value reports 0.0 rather
     * than null, unlike the String fields.
     */
    public double getLujing() {
        return lujing;
    }

    public void setLujing(double lujing) {
        this.lujing = lujing;
    }

    /**
     * A primitive int, so an order that never had this value set reads 0. A stored 0 cannot be
     * told apart from an absent one.
     */
    public int getIs_open_finish_pic() {
        return is_open_finish_pic;
    }

    public void setIs_open_finish_pic(int is_open_finish_pic) {
        this.is_open_finish_pic = is_open_finish_pic;
    }

    public int getIs_can_send_message() {
        return is_can_send_message;
    }

    public void setIs_can_send_message(int is_can_send_message) {
        this.is_can_send_message = is_can_send_message;
    }

    /**
     * Text, though the two fields next to it are ints. A caller must compare it with equals, not
     * with a number.
     */
    public String getIs_unload() {
        return is_unload;
    }

    public void setIs_unload(String is_unload) {
        this.is_unload = is_unload;
    }

    /**
     * Returns the stored list itself, not a copy. A caller that adds to it changes this order's
     * list, and the result is null until setPicture_arr runs.
     */
    public List<String> getPicture_arr() {
        return picture_arr;
    }

    /**
     * Stores the caller's list reference as is. Later changes the caller makes to that list show
     * up through the getter.
     */
    public void setPicture_arr(List<String> picture_arr) {
        this.picture_arr = picture_arr;
    }

    /**
     * History entries. toString prints them through List.toString, which calls each element's own
     * toString, and a null list prints as log=null.
     */
    private List<OrderStatusData> log;
    private List<OrderDetailsData> item;
    /**
     * pics, offer_districts and picture_arr start null, not empty. Looping over any of them
     * without a null check throws NullPointerException on an order where they were never set.
     */
    private List<String> pics;
    private List<String> offer_districts;//报价 区
    private List<String> picture_arr;//领取配送员头像 0=否1=是  start_id,end_id,done_id,cancel_id
    private String text_code;//取货码
    private String nickname;//昵称
    private String dispatchingType;//服务类型
    private String payType;//支付类型
    private String max_dispatching_time;//最晚配送时间
    private String max_arrival_time;//最晚到达时间
    private String is_abnormal;//是否异常单
    private String exchang_time;
    /**
     * The two int fields here default to 0 when never set, just as type and accept_type do below.
     */
    private int is_can_send_message;
    private int is_open_finish_pic;
    private String is_unload;
    /**
     * The explicit 0 matches what Java would assign anyway. Even without an initializer, a new
     * instance reads 0.0 here.
     */
    private double lujing=0;
    private String shop_name;
    private String shop_from;
    private String item_total_amount;//商品金额
    private String exChangName;
    /**
     * Reads 0 when never set, which is none of the four values in its comment. A switch over it
     * needs a default branch to cover that case.
     */
    private int type;// 1=待接单页面 2=配送中页面 3=取消/异常处理 4=历史配送
    /**
     * The only non-private field. It can be read or assigned directly as well as through getCode
     * and setCode, and both routes use the same storage.
     */
    public String code;
    private String one_reward_amount;
    private String  pub_time_sec;
    private String be_done_num;//配送员已完成订单数
    private String be_accept_num;//配送员接单数
    private String can_done_num;//可接多少单
    /**
     * A primitive int defaulting to 0, so an order where this was never filled in reads the same
     * as one explicitly set to 0.
     */
    private int accept_type;//1有橙点币催单必接
    private String content;//催单有橙点币后面显示
    private String last_time_text;

    /**
     * Declared next to last_time_text but set separately. Nothing here keeps the two consistent.
     */
    private String last_time;//查看后在来昵称显示过来姓名

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getLast_time_text() {
        return last_time_text;
    }

    public void setLast_time_text(String last_time_text) {
        this.last_time_text = last_time_text;
    }

    public String getOrigin_head_img() {
        return origin_head_img;
    }

    public void setOrigin_head_img(String origin_head_img) {
        this.origin_head_img = origin_head_img;
    }

   /**
    * Declared after its accessors, which is legal in Java. It is a single string, apart from the
    * picture_arr list.
    */
   private String origin_head_img;//领取配送员头像

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<String> getOffer_districts() {
        return offer_districts;
    }

    public void setOffer_districts(List<String> offer_districts) {
        this.offer_districts = offer_districts;
    }

    /**
     * Returns the same public field that other code may also assign directly, so the value can
     * change without setCode being called.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAccept_type() {
        return accept_type;
    }

    public void setAccept_type(int accept_type) {
        this.accept_type = accept_type;
    }

    public String getBe_accept_num() {
        return be_accept_num;
    }

    public void setBe_accept_num(String be_accept_num) {
        this.be_accept_num = be_accept_num;
    }

    public String getBe_done_num() {
        return be_done_num;
    }

    public void setBe_done_num(String be_done_num) {
        this.be_done_num = be_done_num;
    }

    /**
     * Counts are Strings, so compare them only after Integer.parseInt on both. As text,
     * "10".compareTo("3") is negative, so ten would sort before three.
     */
    public String getCan_done_num() {

        return can_done_num;
    }

    public void setCan_done_num(String can_done_num) {
        this.can_done_num = can_done_num;
    }

    /**
     * A seconds value kept as text. Arithmetic needs Long.parseLong first, which throws
     * NumberFormatException on an empty or non-numeric string.
     */
    public String getPub_time_sec() {

        return pub_time_sec;
    }

    public void setPub_time_sec(String pub_time_sec) {
        this.pub_time_sec = pub_time_sec;
    }

    public String getOne_reward_amount() {
        return one_reward_amount;
    }

    public void setOne_reward_amount(String one_reward_amount) {
        this.one_reward_amount = one_reward_amount;
    }

    public String getExChangName() {
        return exChangName;
    }

    public void setExChangName(String exChangName) {
        this.exChangName = exChangName;
    }

    public String getExchang_time() {
        return exchang_time;
    }

    public void setExchang_time(String exchang_time) {
        this.exchang_time = exchang_time;
    }

    /**
     * Returns the primitive screen type; see the field for the 0 default.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIs_abnormal() {
        return is_abnormal;
    }

    public void setIs_abnormal(String is_abnormal) {
        this.is_abnormal = is_abnormal;
    }

    public String getMax_arrival_time() {
        return max_arrival_time;
    }

    public void setMax_arrival_time(String max_arrival_time) {
        this.max_arrival_time = max_arrival_time;
    }

    public String getMax_dispatching_time() {
        return max_dispatching_time;
    }

    public void setMax_dispatching_time(String max_dispatching_time) {
        this.max_dispatching_time = max_dispatching_time;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDispatchingType() {
        return dispatchingType;
    }

    public void setDispatchingType(String dispatchingType) {
        this.dispatchingType = dispatchingType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * The amount comes back as text, exactly as stored. Parsing with new BigDecimal keeps "0.10"
     * exact, while summing doubles can drift, since 0.1 + 0.2 gives 0.30000000000000004.
     */
    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getDispatching_amount() {
        return dispatching_amount;
    }

    public void setDispatching_amount(String dispatching_amount) {
        this.dispatching_amount = dispatching_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getDiscount_remark() {
        return discount_remark;
    }

    public void setDiscount_remark(String discount_remark) {
        this.discount_remark = discount_remark;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getOrder_platform() {
        return order_platform;
    }

    public void setOrder_platform(String order_platform) {
        this.order_platform = order_platform;
    }

    public String getOrder_ip() {
        return order_ip;
    }

    public void setOrder_ip(String order_ip) {
        this.order_ip = order_ip;
    }

    public String getTip_amount() {
        return tip_amount;
    }

    public void setTip_amount(String tip_amount) {
        this.tip_amount = tip_amount;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getOrigin_name() {
        return origin_name;
    }

    public void setOrigin_name(String origin_name) {
        this.origin_name = origin_name;
    }

    public String getOrigin_mobile() {
        return origin_mobile;
    }

    public void setOrigin_mobile(String origin_mobile) {
        this.origin_mobile = origin_mobile;
    }

    public String getOrigin_address() {
        return origin_address;
    }

    public void setOrigin_address(String origin_address) {
        this.origin_address = origin_address;
    }

    public String getOrigin_house() {
        return origin_house;
    }

    public void setOrigin_house(String origin_house) {
        this.origin_house = origin_house;
    }

    public String getOrigin_province_id() {
        return origin_province_id;
    }

    public void setOrigin_province_id(String origin_province_id) {
        this.origin_province_id = origin_province_id;
    }

    public String getOrigin_city_id() {
        return origin_city_id;
    }

    public void setOrigin_city_id(String origin_city_id) {
        this.origin_city_id = origin_city_id;
    }

    public String getOrigin_district_id() {
        return origin_district_id;
    }

    public void setOrigin_district_id(String origin_district_id) {
        this.origin_district_id = origin_district_id;
    }

    public String getOrigin_street_id() {
        return origin_street_id;
    }

    public void setOrigin_street_id(String origin_street_id) {
        this.origin_street_id = origin_street_id;
    }

    public String getOrigin_longitude() {
        return origin_longitude;
    }

    public void setOrigin_longitude(String origin_longitude) {
        this.origin_longitude = origin_longitude;
    }

    public String getOrigin_latitude() {
        return origin_latitude;
    }

    public void setOrigin_latitude(String origin_latitude) {
        this.origin_latitude = origin_latitude;
    }

    public String getOrigin_geohash() {
        return origin_geohash;
    }

    public void setOrigin_geohash(String origin_geohash) {
        this.origin_geohash = origin_geohash;
    }

    public String getDestination_name() {
        return destination_name;
    }

    public void setDestination_name(String destination_name) {
        this.destination_name = destination_name;
    }

    public String getDestination_mobile() {
        return destination_mobile;
    }

    public void setDestination_mobile(String destination_mobile) {
        this.destination_mobile = destination_mobile;
    }

    public String getDestination_address() {
        return destination_address;
    }

    public void setDestination_address(String destination_address) {
        this.destination_address = destination_address;
    }

    public String getDestination_house() {
        return destination_house;
    }

    public void setDestination_house(String destination_house) {
        this.destination_house = destination_house;
    }

    public String getDestination_province_id() {
        return destination_province_id;
    }

    public void setDestination_province_id(String destination_province_id) {
        this.destination_province_id = destination_province_id;
    }

    public String getDestination_city_id() {
        return destination_city_id;
    }

    public void setDestination_city_id(String destination_city_id) {
        this.destination_city_id = destination_city_id;
    }

    public String getDestination_district_id() {
        return destination_district_id;
    }

    public void setDestination_district_id(String destination_district_id) {
        this.destination_district_id = destination_district_id;
    }

    /**
     * Accessor that keeps the field's own spelling. Callers look for getEstination_street_id, not
     * a destination_ form.
     */
    public String getEstination_street_id() {
        return estination_street_id;
    }

    public void setEstination_street_id(String estination_street_id) {
        this.estination_street_id = estination_street_id;
    }

    public String getDestination_longitude() {
        return destination_longitude;
    }

    public void setDestination_longitude(String destination_longitude) {
        this.destination_longitude = destination_longitude;
    }

    public String getDestination_latitude() {
        return destination_latitude;
    }

    public void setDestination_latitude(String destination_latitude) {
        this.destination_latitude = destination_latitude;
    }

    public String getDestination_geohash() {
        return destination_geohash;
    }

    public void setDestination_geohash(String destination_geohash) {
        this.destination_geohash = destination_geohash;
    }

    public String getPick_up_time() {
        return pick_up_time;
    }

    public void setPick_up_time(String pick_up_time) {
        this.pick_up_time = pick_up_time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIs_cash() {
        return is_cash;
    }

    public void setIs_cash(String is_cash) {
        this.is_cash = is_cash;
    }

    public String getIs_assign() {
        return is_assign;
    }

    public void setIs_assign(String is_assign) {
        this.is_assign = is_assign;
    }

    public String getAssign_time() {
        return assign_time;
    }

    public void setAssign_time(String assign_time) {
        this.assign_time = assign_time;
    }

    public String getIs_accept() {
        return is_accept;
    }

    public void setIs_accept(String is_accept) {
        this.is_accept = is_accept;
    }

    public String getAccept_userid() {
        return accept_userid;
    }

    public void setAccept_userid(String accept_userid) {
        this.accept_userid = accept_userid;
    }

    public String getAccept_username() {
        return accept_username;
    }

    public void setAccept_username(String accept_username) {
        this.accept_username = accept_username;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_no() {
        return pay_no;
    }

    public void setPay_no(String pay_no) {
        this.pay_no = pay_no;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getDone_time() {
        return done_time;
    }

    public void setDone_time(String done_time) {
        this.done_time = done_time;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public String getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(String is_cancel) {
        this.is_cancel = is_cancel;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getPay_type_time() {
        return pay_type_time;
    }

    public void setPay_type_time(String pay_type_time) {
        this.pay_type_time = pay_type_time;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getLock_time() {
        return lock_time;
    }

    public void setLock_time(String lock_time) {
        this.lock_time = lock_time;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    /**
     * is_refund and is_refund_status are separate fields. Setting one leaves the other untouched,
     * so reading a refund's state means checking both.
     */
    public String getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(String is_refund) {
        this.is_refund = is_refund;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public String getExpress_company() {
        return express_company;
    }

    public void setExpress_company(String express_company) {
        this.express_company = express_company;
    }

    public String getIs_dispatching() {
        return is_dispatching;
    }

    public void setIs_dispatching(String is_dispatching) {
        this.is_dispatching = is_dispatching;
    }

    public String getDispatching_time() {
        return dispatching_time;
    }

    public void setDispatching_time(String dispatching_time) {
        this.dispatching_time = dispatching_time;
    }

    public String getMembe_income() {
        return membe_income;
    }

    public void setMembe_income(String membe_income) {
        this.membe_income = membe_income;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIs_refund_status() {
        return is_refund_status;
    }

    public void setIs_refund_status(String is_refund_status) {
        this.is_refund_status = is_refund_status;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getIs_check_dispatching() {
        return is_check_dispatching;
    }

    public void setIs_check_dispatching(String is_check_dispatching) {
        this.is_check_dispatching = is_check_dispatching;
    }

    public String getIs_arrival() {
        return is_arrival;
    }

    public void setIs_arrival(String is_arrival) {
        this.is_arrival = is_arrival;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public String getOrigin_province() {
        return origin_province;
    }

    public void setOrigin_province(String origin_province) {
        this.origin_province = origin_province;
    }

    public String getOrigin_city() {
        return origin_city;
    }

    public void setOrigin_city(String origin_city) {
        this.origin_city = origin_city;
    }

    public String getOrigin_district() {
        return origin_district;
    }

    public void setOrigin_district(String origin_district) {
        this.origin_district = origin_district;
    }

    public String getDestination_province() {
        return destination_province;
    }

    public void setDestination_province(String destination_province) {
        this.destination_province = destination_province;
    }

    public String getDestination_city() {
        return destination_city;
    }

    public void setDestination_city(String destination_city) {
        this.destination_city = destination_city;
    }

    public String getDestination_district() {
        return destination_district;
    }

    public void setDestination_district(String destination_district) {
        this.destination_district = destination_district;
    }

    public String getIs_status() {
        return is_status;
    }

    public void setIs_status(String is_status) {
        this.is_status = is_status;
    }

    public String getProfits_amount() {
        return profits_amount;
    }

    public void setProfits_amount(String profits_amount) {
        this.profits_amount = profits_amount;
    }

    /**
     * Returns the live list reference, which is null if setLog was never called.
     */
    public List<OrderStatusData> getLog() {
        return log;
    }

    public void setLog(List<OrderStatusData> log) {
        this.log = log;
    }

    public List<OrderDetailsData> getItem() {
        return item;
    }

    /**
     * Stores the given list reference. toString later prints it through the elements' own toString
     * methods.
     */
    public void setItem(List<OrderDetailsData> item) {
        this.item = item;
    }

    public String getText_code() {
        return text_code;
    }

    public void setText_code(String text_code) {
        this.text_code = text_code;
    }

    public String getIs_advance() {
        return is_advance;
    }

    public void setIs_advance(String is_advance) {
        this.is_advance = is_advance;
    }

    public String getAdvance_amount() {
        return advance_amount;
    }

    public void setAdvance_amount(String advance_amount) {
        this.advance_amount = advance_amount;
    }

    public String getDoneOrder() {
        return doneOrder;
    }

    public void setDoneOrder(String doneOrder) {
        this.doneOrder = doneOrder;
    }

    public String getIs_reminder() {
        return is_reminder;
    }

    public void setIs_reminder(String is_reminder) {
        this.is_reminder = is_reminder;
    }

    public String getCharging() {
        return charging;
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }
    /**
     * Reads the snake_case field only. getIsCompensate below returns a different field that may
     * hold a different value.
     */
    public String getIs_compensate() {
        return is_compensate;
    }

    public void setIs_compensate(String is_compensate) {
        this.is_compensate = is_compensate;
    }

    /**
     * Reads the camelCase field only, which toString does not print. Its sibling is_compensate is
     * not printed either.
     */
    public String getIsCompensate() {
        return isCompensate;
    }

    public void setIsCompensate(String isCompensate) {
        this.isCompensate = isCompensate;
    }

    private String isCompensate;

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getAudit_remark() {
        return audit_remark;
    }

    public void setAudit_remark(String audit_remark) {
        this.audit_remark = audit_remark;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Lower-case c after get, matching the field name as written.
     */
    public String getcAudit() {
        return cAudit;
    }

    public void setcAudit(String cAudit) {
        this.cAudit = cAudit;
    }

    public String getcAuditRemark() {
        return cAuditRemark;
    }

    public void setcAuditRemark(String cAuditRemark) {
        this.cAuditRemark = cAuditRemark;
    }

    public String getcReason() {
        return cReason;
    }

    public void setcReason(String cReason) {
        this.cReason = cReason;
    }

    /**
     * Prints every field from id through profits_amount in declaration order, then log, item and a
     * few later fields, ending with doneOrder. It leaves out the rest, including shop_name,
     * lujing, code, the audit fields, the picture lists and both compensate fields. Two orders
     * that differ only in those fields print identically.
     */
    @Override
    public String toString() {
        // Null String fields print as 'null' inside quotes, the same as a field holding the word
        // null. type is printed without quotes. Contact fields such as mobile numbers, addresses
        // and order_ip are copied into the result as is.
        return "OrderData{" +
                "id='" + id + '\'' +
                ", order_no='" + order_no + '\'' +
                ", total_amount='" + total_amount + '\'' +
                ", dispatching_amount='" + dispatching_amount + '\'' +
                ", pay_amount='" + pay_amount + '\'' +
                ", discount_amount='" + discount_amount + '\'' +
                ", discount_remark='" + discount_remark + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", message='" + message + '\'' +
                ", goods_amount='" + goods_amount + '\'' +
                ", order_platform='" + order_platform + '\'' +
                ", order_ip='" + order_ip + '\'' +
                ", tip_amount='" + tip_amount + '\'' +
                ", voucher_id='" + voucher_id + '\'' +
                ", origin_name='" + origin_name + '\'' +
                ", origin_mobile='" + origin_mobile + '\'' +
                ", origin_address='" + origin_address + '\'' +
                ", origin_house='" + origin_house + '\'' +
                ", origin_province_id='" + origin_province_id + '\'' +
                ", origin_city_id='" + origin_city_id + '\'' +
                ", origin_district_id='" + origin_district_id + '\'' +
                ", origin_street_id='" + origin_street_id + '\'' +
                ", origin_longitude='" + origin_longitude + '\'' +
                ", origin_latitude='" + origin_latitude + '\'' +
                ", origin_geohash='" + origin_geohash + '\'' +
                ", destination_name='" + destination_name + '\'' +
                ", destination_mobile='" + destination_mobile + '\'' +
                ", destination_address='" + destination_address + '\'' +
                ", destination_house='" + destination_house + '\'' +
                ", destination_province_id='" + destination_province_id + '\'' +
                ", destination_city_id='" + destination_city_id + '\'' +
                ", destination_district_id='" + destination_district_id + '\'' +
                ", estination_street_id='" + estination_street_id + '\'' +
                ", destination_longitude='" + destination_longitude + '\'' +
                ", destination_latitude='" + destination_latitude + '\'' +
                ", destination_geohash='" + destination_geohash + '\'' +
                ", pick_up_time='" + pick_up_time + '\'' +
                ", distance='" + distance + '\'' +
                ", is_cash='" + is_cash + '\'' +
                ", is_assign='" + is_assign + '\'' +
                ", assign_time='" + assign_time + '\'' +
                ", is_accept='" + is_accept + '\'' +
                ", accept_userid='" + accept_userid + '\'' +
                ", accept_username='" + accept_username + '\'' +
                ", accept_time='" + accept_time + '\'' +
                ", order_type='" + order_type + '\'' +
                ", is_pay='" + is_pay + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", pay_no='" + pay_no + '\'' +
                ", pay_time='" + pay_time + '\'' +
                ", is_done='" + is_done + '\'' +
                ", done_time='" + done_time + '\'' +
                ", is_delete='" + is_delete + '\'' +
                ", delete_time='" + delete_time + '\'' +
                ", is_cancel='" + is_cancel + '\'' +
                ", cancel_time='" + cancel_time + '\'' +
                ", is_comment='" + is_comment + '\'' +
                ", comment_time='" + comment_time + '\'' +
                ", add_time='" + add_time + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", pay_type_time='" + pay_type_time + '\'' +
                ", is_lock='" + is_lock + '\'' +
                ", lock_time='" + lock_time + '\'' +
                ", company_id='" + company_id + '\'' +
                ", is_refund='" + is_refund + '\'' +
                ", refund_time='" + refund_time + '\'' +
                ", express_no='" + express_no + '\'' +
                ", express_company='" + express_company + '\'' +
                ", is_dispatching='" + is_dispatching + '\'' +
                ", dispatching_time='" + dispatching_time + '\'' +
                ", membe_income='" + membe_income + '\'' +
                ", income='" + income + '\'' +
                ", is_refund_status='" + is_refund_status + '\'' +
                ", picture='" + picture + '\'' +
                ", is_check_dispatching='" + is_check_dispatching + '\'' +
                ", is_arrival='" + is_arrival + '\'' +
                ", arrival_time='" + arrival_time + '\'' +
                ", origin_province='" + origin_province + '\'' +
                ", origin_city='" + origin_city + '\'' +
                ", origin_district='" + origin_district + '\'' +
                ", destination_province='" + destination_province + '\'' +
                ", destination_city='" + destination_city + '\'' +
                ", destination_district='" + destination_district + '\'' +
                ", is_status='" + is_status + '\'' +
                ", profits_amount='" + profits_amount + '\'' +
                ", log=" + log +
                ", item=" + item +
                ", text_code='" + text_code + '\'' +
                ", nickname='" + nickname + '\'' +
                ", dispatchingType='" + dispatchingType + '\'' +
                ", payType='" + payType + '\'' +
                ", max_dispatching_time='" + max_dispatching_time + '\'' +
                ", max_arrival_time='" + max_arrival_time + '\'' +
                ", is_abnormal='" + is_abnormal + '\'' +
                ", type=" + type +
                ", exchang_time='" + exchang_time + '\'' +
                ", exChangName='" + exChangName + '\'' +
                ", doneOrder='" + doneOrder + '\'' +
                '}';
    }
}
