/*
 * Doctor listing record with profile text, links, counts and two prices, made Parcelable so it can
 * travel between Android components. writeToParcel and the protected Parcel constructor carry all
 * 24 declared fields in one shared order. Adding a field means adding it at the same position in
 * both methods, or every later value is read into the wrong field.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class NewDoctorBean  implements Parcelable {
    public String doc_goods_id;
    public String doct_id;
    public String doct_name;
    public String doct_info;
    public String doct_avatar;
    public String doct_img;
    public String doct_pro;
    public String doct_hospital;
    public String doct_ground;
    public String doct_fingding;
    public String doct_surgery_in;
    public String qr_code;
    public int  is_recomm;
    public int surgery;
    public String surgery_url;
    public String doc_mall_url;
    public int follow_id;
    public String type;
    public String doct_summary;//签名
    public String gw_type;//分类， 多个用逗号拼接

    //价格
    public double pre_price;   // 市场价
    public double price;   // 医享价
    public int total_sale_count; //销量
    public String doct_url;


    /**
     * Leaves every field null or zero, for code that fills the record one field at a time.
     */
    public NewDoctorBean() {}




    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes doct_id first and doc_goods_id last, even though doc_goods_id is declared first. The
     * reading constructor follows this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doct_id);
        dest.writeString(this.doct_name);
        dest.writeString(this.doct_info);
        dest.writeString(this.doct_avatar);
        dest.writeString(this.doct_img);
        dest.writeString(this.doct_pro);
        dest.writeString(this.doct_hospital);
        dest.writeString(this.doct_ground);
        dest.writeString(this.doct_fingding);
        dest.writeString(this.doct_surgery_in);
        dest.writeString(this.qr_code);
        dest.writeInt(this.is_recomm);
        dest.writeInt(this.surgery);
        dest.writeString(this.surgery_url);
        dest.writeString(this.doc_mall_url);
        dest.writeInt(this.follow_id);
        dest.writeString(this.type);
        dest.writeString(this.doct_summary);
        dest.writeString(this.gw_type);
        // Both prices are written as doubles, pre_price before price, matching the two readDouble
        // calls.
        dest.writeDouble(this.pre_price);
        dest.writeDouble(this.price);
        dest.writeInt(this.total_sale_count);
        dest.writeString(this.doct_url);
        dest.writeString(this.doc_goods_id);
    }



    /**
     * Protected rather than private, so subclasses and code in the same package can also rebuild
     * an instance from a Parcel.
     */
    protected NewDoctorBean(Parcel in) {
        this.doct_id = in.readString();
        this.doct_name = in.readString();
        this.doct_info = in.readString();
        this.doct_avatar = in.readString();
        this.doct_img = in.readString();
        this.doct_pro = in.readString();
        this.doct_hospital = in.readString();
        this.doct_ground = in.readString();
        this.doct_fingding = in.readString();
        this.doct_surgery_in = in.readString();
        this.qr_code = in.readString();
        this.is_recomm = in.readInt();
        this.surgery = in.readInt();
        this.surgery_url = in.readString();
        this.doc_mall_url = in.readString();
        this.follow_id = in.readInt();
        this.type = in.readString();
        this.doct_summary = in.readString();
        this.gw_type = in.readString();
        this.pre_price = in.readDouble();
        this.price = in.readDouble();
        this.total_sale_count = in.readInt();
        this.doct_url = in.readString();
        this.doc_goods_id = in.readString();
    }

    /**
     * Android looks up this static field to unparcel. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<NewDoctorBean> CREATOR = new Creator<NewDoctorBean>() {
        @Override
        public NewDoctorBean createFromParcel(Parcel source) {
            return new NewDoctorBean(source);
        }

        @Override
        public NewDoctorBean[] newArray(int size) {
            return new NewDoctorBean[size];
        }
    };
}
