/*
 * Wraps a message string and one SourceBean that groups four parts: a PackageBean with the
 * package's own values, a ShopShortInfoBean with shop values, a list of PackageDetailsListBean
 * rows and a list of strings. Every class in the tree, including the outer one, implements
 * Serializable. The whole object graph can therefore go through Java serialization, provided the
 * lists it holds are of a serializable implementation. The types only store and return values;
 * nothing is derived, validated or copied, and fields stay null, false or 0.0 until set.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared anywhere in this tree, so the runtime derives one per class from
 * its shape. Changing the fields of any nested class changes its value and stops older serialized
 * data from reading back.
 */
public class PlanDetialsInfo implements Serializable{

    private String message;
    /**
     * A single SourceBean, not a list. getSource returns null until it is set, so callers must
     * check it before walking into Package or ShopShortInfo.
     */
    private SourceBean source;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SourceBean getSource() {
        return source;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }

    /**
     * Static nested type, creatable as new PlanDetialsInfo.SourceBean() without an outer instance.
     * Each of its four fields is independent and may be null while the others are set.
     */
    public static class SourceBean implements Serializable{

        /**
         * Java is case-sensitive, so Package is a legal field name even though package is a
         * keyword. The JavaBeans property derived from getPackage and setPackage is named package.
         */
        private PackageBean Package;
        private ShopShortInfoBean ShopShortInfo;
        /**
         * Rows are held in the caller's list as given. setPackageDetailsList does not copy, so
         * later changes to that list show through the getter.
         */
        private List<PackageDetailsListBean> PackageDetailsList;
        /**
         * ServiceCar holds plain strings rather than objects; nothing here checks them or removes
         * duplicates.
         */
        private List<String> ServiceCar;

        public ShopShortInfoBean getShopShortInfo() {
            return ShopShortInfo;
        }

        public void setShopShortInfo(ShopShortInfoBean ShopShortInfo) {
            this.ShopShortInfo = ShopShortInfo;
        }

        public PackageBean getPackage() {
            return Package;
        }

        public void setPackage(PackageBean Package) {
            this.Package = Package;
        }

        public List<PackageDetailsListBean> getPackageDetailsList() {
            return PackageDetailsList;
        }

        public void setPackageDetailsList(List<PackageDetailsListBean> PackageDetailsList) {
            this.PackageDetailsList = PackageDetailsList;
        }

        public List<String> getServiceCar() {
            return ServiceCar;
        }

        public void setServiceCar(List<String> ServiceCar) {
            this.ServiceCar = ServiceCar;
        }

        /**
         * Holds the package's own values, all as text except IsHot and IsCollection. PackageID is
         * a String here, while PlanInfo.SourceBean keeps PackageID as an int, so matching the two
         * needs conversion; for example, String.valueOf(12) equals "12".
         */
        public static class PackageBean implements Serializable{

            private String PackageID;
            private String PackageNo;
            private String PackageName;
            private String PackageImage;
            /**
             * Count and SaleCount are separate strings with no link kept between them. Any numeric
             * use needs parsing by the caller, and Integer.parseInt(null) throws.
             */
            private String Count;
            private String ProjectType;
            /**
             * Each type code is paired with a separate display string (ProjectTypeString,
             * ChildrenProjectTypeString). Setting one does not update its partner, so the two only
             * agree if a caller sets both.
             */
            private String ChildrenProjectType;
            private String ProjectTypeString;
            private String ChildrenProjectTypeString;
            private String SaleCount;
            /**
             * StartData and EndData are plain strings, and no ordering between them is checked, so
             * an end before the start is accepted as is.
             */
            private String StartData;
            private String EndData;
            /**
             * Price and MarketPrice are independent strings. Any difference between them must be
             * computed by parsing; for example, "100" and "80" give 20.0 via Double.parseDouble.
             */
            private String Price;
            private String MarketPrice;
            /**
             * Primitive booleans here default to false and cannot be null, unlike the string
             * fields around them.
             */
            private boolean IsHot;
            private String Detail;
            private String WorkHour;
            private String Service;
            private String Remark;
            private String CreateTime;
            private boolean IsCollection;

            public String getPackageID() {
                return PackageID;
            }

            public void setPackageID(String PackageID) {
                this.PackageID = PackageID;
            }

            public String getPackageNo() {
                return PackageNo;
            }

            public void setPackageNo(String PackageNo) {
                this.PackageNo = PackageNo;
            }

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String PackageName) {
                this.PackageName = PackageName;
            }

            public String getPackageImage() {
                return PackageImage;
            }

            public void setPackageImage(String PackageImage) {
                this.PackageImage = PackageImage;
            }

            public String getCount() {
                return Count;
            }

            public void setCount(String Count) {
                this.Count = Count;
            }

            public String getProjectType() {
                return ProjectType;
            }

            public void setProjectType(String ProjectType) {
                this.ProjectType = ProjectType;
            }

            public String getChildrenProjectType() {
                return ChildrenProjectType;
            }

            public void setChildrenProjectType(String ChildrenProjectType) {
                this.ChildrenProjectType = ChildrenProjectType;
            }

            public String getProjectTypeString() {
                return ProjectTypeString;
            }

            public void setProjectTypeString(String ProjectTypeString) {
                this.ProjectTypeString = ProjectTypeString;
            }

            public String getChildrenProjectTypeString() {
                return ChildrenProjectTypeString;
            }

            public void setChildrenProjectTypeString(String ChildrenProjectTypeString) {
                this.ChildrenProjectTypeString = ChildrenProjectTypeString;
            }

            public String getSaleCount() {
                return SaleCount;
            }

            public void setSaleCount(String SaleCount) {
                this.SaleCount = SaleCount;
            }

            public String getStartData() {
                return StartData;
            }

            public void setStartData(String StartData) {
                this.StartData = StartData;
            }

            public String getEndData() {
                return EndData;
            }

            public void setEndData(String EndData) {
                this.EndData = EndData;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getMarketPrice() {
                return MarketPrice;
            }

            public void setMarketPrice(String MarketPrice) {
                this.MarketPrice = MarketPrice;
            }

            /**
             * By the JavaBeans naming rule, isIsHot and setIsHot expose a property called isHot.
             * The same pattern turns isIsCollection into isCollection.
             */
            public boolean isIsHot() {
                return IsHot;
            }

            public void setIsHot(boolean IsHot) {
                this.IsHot = IsHot;
            }

            public String getDetail() {
                return Detail;
            }

            public void setDetail(String Detail) {
                this.Detail = Detail;
            }

            public String getWorkHour() {
                return WorkHour;
            }

            public void setWorkHour(String WorkHour) {
                this.WorkHour = WorkHour;
            }

            public String getService() {
                return Service;
            }

            public void setService(String Service) {
                this.Service = Service;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public boolean isIsCollection() {
                return IsCollection;
            }

            public void setIsCollection(boolean IsCollection) {
                this.IsCollection = IsCollection;
            }
        }

        /**
         * Mirrors the fields of ServiceShopInfo.SourceBean and adds FavorableRate. The two are
         * unrelated types, so turning one into the other means copying field by field.
         */
        public static class ShopShortInfoBean implements Serializable{
            /**
             * The FavorableRate accessors sit above the field declarations. Java allows members in
             * any order, so moving them changes nothing.
             */
            public double getFavorableRate() {
                return FavorableRate;
            }

            public void setFavorableRate(double favorableRate) {
                FavorableRate = favorableRate;
            }

            private String Id;
            private String Name;
            private String Address;
            private String Logo;
            private String SaleCount;
            private String AvgScore;
            private String Distance;
            /**
             * IsHaveCoupon is primitive, so it reads false until set. By the JavaBeans rule,
             * isIsHaveCoupon maps to a property called isHaveCoupon.
             */
            private boolean IsHaveCoupon;
            private String Zizhi;
            private String Images;
            /**
             * Jingwei, Longitude and Latitude are three independent strings; nothing here parses
             * them or keeps them consistent with one another.
             */
            private String Jingwei;
            private String Longitude;
            private String Latitude;
            private String BusinessTime;
            private String ContactPhone;
            private String CommentCount;
            /**
             * The only numeric field in this class: a double that starts at 0.0, so an unset rate
             * cannot be told apart from a real zero rate.
             */
            private double FavorableRate;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getLogo() {
                return Logo;
            }

            public void setLogo(String Logo) {
                this.Logo = Logo;
            }

            public String getSaleCount() {
                return SaleCount;
            }

            public void setSaleCount(String SaleCount) {
                this.SaleCount = SaleCount;
            }

            public String getAvgScore() {
                return AvgScore;
            }

            public void setAvgScore(String AvgScore) {
                this.AvgScore = AvgScore;
            }

            public String getDistance() {
                return Distance;
            }

            public void setDistance(String Distance) {
                this.Distance = Distance;
            }

            public boolean isIsHaveCoupon() {
                return IsHaveCoupon;
            }

            public void setIsHaveCoupon(boolean IsHaveCoupon) {
                this.IsHaveCoupon = IsHaveCoupon;
            }

            public String getZizhi() {
                return Zizhi;
            }

            public void setZizhi(String Zizhi) {
                this.Zizhi = Zizhi;
            }

            public String getImages() {
                return Images;
            }

            public void setImages(String Images) {
                this.Images = Images;
            }

            public String getJingwei() {
                return Jingwei;
            }

            public void setJingwei(String Jingwei) {
                this.Jingwei = Jingwei;
            }

            public String getLongitude() {
                return Longitude;
            }

            public void setLongitude(String Longitude) {
                this.Longitude = Longitude;
            }

            public String getLatitude() {
                return Latitude;
            }

            public void setLatitude(String Latitude) {
                this.Latitude = Latitude;
            }

            public String getBusinessTime() {
                return BusinessTime;
            }

            public void setBusinessTime(String BusinessTime) {
                this.BusinessTime = BusinessTime;
            }

            public String getContactPhone() {
                return ContactPhone;
            }

            public void setContactPhone(String ContactPhone) {
                this.ContactPhone = ContactPhone;
            }

            public String getCommentCount() {
                return CommentCount;
            }

            public void setCommentCount(String CommentCount) {
                this.CommentCount = CommentCount;
            }


        }


        /**
         * One row per entry in PackageDetailsList; every value is text, including GoodPrice, Count
         * and ProjectFee.
         */
        public static class PackageDetailsListBean implements Serializable{
            private String PackageDetailId;

            public String getPackageDetailId() {
                return PackageDetailId;
            }

            /**
             * The parameter's lowercase name differs from the field PackageDetailId, so plain
             * assignment reaches the field without this.
             */
            public void setPackageDetailId(String packageDetailId) {
                PackageDetailId = packageDetailId;
            }

            /**
             * Good_Shop_Id keeps its underscores in the bean property too, since getGood_Shop_Id
             * decapitalizes to good_Shop_Id.
             */
            private String Good_Shop_Id;
            private String GoodName;
            /**
             * GoodPrice, Count and ProjectFee are stored separately, and nothing here combines
             * them. Any sum or product, such as 60 from "20" times "3", needs both values parsed
             * first.
             */
            private String GoodPrice;
            private String GoodImage;
            private String Count;
            private String PackageProjectName;
            private String ProjectFee;

            public String getGood_Shop_Id() {
                return Good_Shop_Id;
            }

            public void setGood_Shop_Id(String Good_Shop_Id) {
                this.Good_Shop_Id = Good_Shop_Id;
            }

            public String getGoodName() {
                return GoodName;
            }

            public void setGoodName(String GoodName) {
                this.GoodName = GoodName;
            }

            public String getGoodPrice() {
                return GoodPrice;
            }

            public void setGoodPrice(String GoodPrice) {
                this.GoodPrice = GoodPrice;
            }

            public String getGoodImage() {
                return GoodImage;
            }

            public void setGoodImage(String GoodImage) {
                this.GoodImage = GoodImage;
            }

            public String getCount() {
                return Count;
            }

            public void setCount(String Count) {
                this.Count = Count;
            }

            public String getPackageProjectName() {
                return PackageProjectName;
            }

            public void setPackageProjectName(String PackageProjectName) {
                this.PackageProjectName = PackageProjectName;
            }

            public String getProjectFee() {
                return ProjectFee;
            }

            public void setProjectFee(String ProjectFee) {
                this.ProjectFee = ProjectFee;
            }
        }
    }
}
