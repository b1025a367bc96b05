/*
 * Extends BaseFeed with advice sections and implements Parcelable, so they can be flattened into
 * an Android Parcel and rebuilt from it. The sections are a SuggestBean, a HomeCountsBean, a
 * HaoyunAdviseContent list, four CurrentSuggestBean lists and two title strings. writeToParcel and
 * the Parcel constructor must handle these fields in exactly the same order, because a parcel
 * carries no field names. CREATOR is what Android uses to rebuild instances. The getters and
 * setters are plain field access, and writeToParcel does not write inherited BaseFeed state.
 */
package cn.velrenex.feed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CurrentSuggestBean;
import cn.velrenex.dao.HaoyunAdviseContent;
import cn.velrenex.dao.HomeCountsBean;
import cn.velrenex.dao.SuggestBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 好孕优质建议详情
 */
public class HaoYunAdviseFeed extends BaseFeed implements Parcelable{
	
	private String title;//推荐本周产检项目
	private String last_title;//推荐本周产检项目

    /**
     * The Parcelable contract looks up this static CREATOR field. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<HaoYunAdviseFeed> CREATOR = new Creator<HaoYunAdviseFeed>() {
        @Override
        public HaoYunAdviseFeed createFromParcel(Parcel in) {
            return new HaoYunAdviseFeed(in);
        }

        @Override
        public HaoYunAdviseFeed[] newArray(int size) {
            return new HaoYunAdviseFeed[size];
        }
    };

    public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLast_title() {
		return last_title;
	}

	public void setLast_title(String last_title) {
		this.last_title = last_title;
	}

	public List<CurrentSuggestBean> getLast_beiyun_suggest() {
		return last_beiyun_suggest;
	}

	public void setLast_beiyun_suggest(List<CurrentSuggestBean> last_beiyun_suggest) {
		this.last_beiyun_suggest = last_beiyun_suggest;
	}

	public SuggestBean getSuggest() {
		return suggest;
	}

	public List<CurrentSuggestBean> getBeiyun_suggest() {
		return beiyun_suggest;
	}

	public void setBeiyun_suggest(List<CurrentSuggestBean> beiyun_suggest) {
		this.beiyun_suggest = beiyun_suggest;
	}

	public void setSuggest(SuggestBean suggest) {
		this.suggest = suggest;
	}

	public List<CurrentSuggestBean> getCurrent_suggest() {
		return current_suggest;
	}

	public void setCurrent_suggest(List<CurrentSuggestBean> current_suggest) {
		this.current_suggest = current_suggest;
	}

	public List<CurrentSuggestBean> getNext_suggest() {
		return next_suggest;
	}

	public void setNext_suggest(List<CurrentSuggestBean> next_suggest) {
		this.next_suggest = next_suggest;
	}

	public static Creator<HaoYunAdviseFeed> getCREATOR() {
		return CREATOR;
	}

	public List<HaoyunAdviseContent> getHaoyun_suggest() {
		return haoyun_suggest;
	}

	public void setHaoyun_suggest(List<HaoyunAdviseContent> haoyun_suggest) {
		this.haoyun_suggest = haoyun_suggest;
	}

	public HomeCountsBean getCounts() {
		return counts;
	}

	public void setCounts(HomeCountsBean counts) {
		this.counts = counts;
	}

	//已怀孕建议
	private SuggestBean suggest;//好孕优质建议
    private HomeCountsBean counts;//正在准备怀孕计数
	/**
	 * The lists start as empty ArrayLists, so a feed built with the no-argument constructor
	 * returns empty lists, not null, until a setter replaces them.
	 */
	private List<HaoyunAdviseContent> haoyun_suggest = new ArrayList<HaoyunAdviseContent>();
    //孕期建议
	private List<CurrentSuggestBean> current_suggest = new ArrayList<CurrentSuggestBean>();//最新建议
	private List<CurrentSuggestBean> next_suggest = new ArrayList<CurrentSuggestBean>();//下周建议
    //备孕建议
	private List<CurrentSuggestBean> beiyun_suggest = new ArrayList<CurrentSuggestBean>();//备孕建议
    //过往孕期回顾
	private List<CurrentSuggestBean> last_beiyun_suggest = new ArrayList<CurrentSuggestBean>();//备孕建议
	
	/**
	 * Leaves suggest, counts and both titles null and the five lists empty.
	 */
	public HaoYunAdviseFeed() {
	}

    /**
     * Reads fields in the order writeToParcel writes them: two parcelables, five typed lists, then
     * title and last_title. Reordering either side shifts every later read. A list written as null
     * comes back as null here, which replaces the empty default.
     */
    protected HaoYunAdviseFeed(Parcel in) {
        suggest = in.readParcelable(SuggestBean.class.getClassLoader());
        counts = in.readParcelable(HomeCountsBean.class.getClassLoader());
        haoyun_suggest = in.createTypedArrayList(HaoyunAdviseContent.CREATOR);
        current_suggest = in.createTypedArrayList(CurrentSuggestBean.CREATOR);
        next_suggest = in.createTypedArrayList(CurrentSuggestBean.CREATOR);
        beiyun_suggest = in.createTypedArrayList(CurrentSuggestBean.CREATOR);
        last_beiyun_suggest = in.createTypedArrayList(CurrentSuggestBean.CREATOR);
        title = in.readString();
        last_title = in.readString();

    }


    @Override
    public int describeContents() {
        // Zero declares no special objects, such as file descriptors, in the flattened content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the contract with the Parcel constructor, so a new field must go in at the
        // same position in both. The int flags argument is ignored, and 0 is passed for the nested
        // beans.
        parcel.writeParcelable(suggest, 0);
        parcel.writeParcelable(counts, 0);
        parcel.writeTypedList(haoyun_suggest);
        parcel.writeTypedList(current_suggest);
        parcel.writeTypedList(next_suggest);
        parcel.writeTypedList(beiyun_suggest);
        parcel.writeTypedList(last_beiyun_suggest);
        parcel.writeString(title);
        parcel.writeString(last_title);
    }
}
