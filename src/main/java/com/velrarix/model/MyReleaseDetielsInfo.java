/*
 * Carries one nested record rather than a list: a message string plus a single SourceBean. That
 * SourceBean holds text fields, a list of image strings and a list of PackageListBean entries.
 * Data moves only through setters and getters, and nothing is computed, validated or copied. Every
 * field starts as null until set, except the one boolean, which starts as false. Only SourceBean
 * and PackageListBean implement Serializable, so they can go through Java serialization while the
 * outer wrapper cannot.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

public class MyReleaseDetielsInfo {

    private String message;
    /**
     * A single object, not a list; getSource returns null until setSource is called.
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
     * Static nested type, created as new MyReleaseDetielsInfo.SourceBean(). No serialVersionUID is
     * declared, so the runtime derives one from the class shape. Adding, removing or retyping a
     * field therefore stops instances serialized before the change from reading back.
     */
    public static class SourceBean implements Serializable{

        private String Address;
        private String AvgScore;
        private String BuyDate;
        private String CarId;
        private String CarName;
        private String CreateDate;
        private String Detail;
        private String Id;
        private String ProjectName;
        /**
         * RoadLength, AvgScore and offerCount are kept as text and nothing here parses them. A
         * caller doing arithmetic must parse them itself and handle null or non-numeric input.
         */
        private String RoadLength;
        private String Status;
        private String offerCount;

        public String getStatus() {
            return Status;
        }

        /**
         * Assigns the field without this. This works because the parameter is the lowercase status
         * and does not shadow the field Status.
         */
        public void setStatus(String status) {
            Status = status;
        }

        /**
         * Image is a list of strings, unlike the single Images string in the shop types. setImage
         * keeps the caller's list reference, so later changes to that list show through getImage.
         */
        private List<String> Image;
        /**
         * Entries are PackageListBean objects. The list serializes only if its runtime
         * implementation is itself Serializable.
         */
        private List<PackageListBean> PackageList;
        private String Logo;
        private String ProjectType;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getCarId() {
            return CarId;
        }

        public void setCarId(String CarId) {
            this.CarId = CarId;
        }

        public String getCarName() {
            return CarName;
        }

        public void setCarName(String CarName) {
            this.CarName = CarName;
        }

        public String getBuyDate() {
            return BuyDate;
        }

        public void setBuyDate(String BuyDate) {
            this.BuyDate = BuyDate;
        }

        public String getRoadLength() {
            return RoadLength;
        }

        public void setRoadLength(String RoadLength) {
            this.RoadLength = RoadLength;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public String getProjectType() {
            return ProjectType;
        }

        public void setProjectType(String ProjectType) {
            this.ProjectType = ProjectType;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public String getAvgScore() {
            return AvgScore;
        }

        public void setAvgScore(String AvgScore) {
            this.AvgScore = AvgScore;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getOfferCount() {
            return offerCount;
        }

        public void setOfferCount(String offerCount) {
            this.offerCount = offerCount;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public List<String> getImage() {
            return Image;
        }

        public void setImage(List<String> Image) {
            this.Image = Image;
        }

        public List<PackageListBean> getPackageList() {
            return PackageList;
        }

        public void setPackageList(List<PackageListBean> PackageList) {
            this.PackageList = PackageList;
        }

        /**
         * Static and Serializable on its own, so a single entry can be serialized or passed around
         * without its enclosing SourceBean.
         */
        public static class PackageListBean implements Serializable{

            private String Adress;
            private String AvgScore;
            /**
             * Primitive boolean, so it reads false until set and can never be null.
             */
            private boolean IsSuccess;
            private String Jingwei;
            private String PackageId;
            private String ShopName;
            private String ZiZhi;

            /**
             * Price is text like the other values here, so comparing or summing prices needs
             * parsing first. For example, "12.5" parses to 12.5, while Double.parseDouble(null)
             * throws.
             */
            private String Price;

            private String ProgrammeId;

            public String getProgrammeId() {
                return ProgrammeId;
            }

            public void setProgrammeId(String programmeId) {
                ProgrammeId = programmeId;
            }

            public String getPackageId() {
                return PackageId;
            }

            public void setPackageId(String PackageId) {
                this.PackageId = PackageId;
            }

            public String getShopName() {
                return ShopName;
            }

            public void setShopName(String ShopName) {
                this.ShopName = ShopName;
            }

            public String getZiZhi() {
                return ZiZhi;
            }

            public void setZiZhi(String ZiZhi) {
                this.ZiZhi = ZiZhi;
            }

            public String getAvgScore() {
                return AvgScore;
            }

            public void setAvgScore(String AvgScore) {
                this.AvgScore = AvgScore;
            }

            public String getAdress() {
                return Adress;
            }

            public void setAdress(String Adress) {
                this.Adress = Adress;
            }

            public String getJingwei() {
                return Jingwei;
            }

            public void setJingwei(String Jingwei) {
                this.Jingwei = Jingwei;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            /**
             * Under the JavaBeans naming rule, isIsSuccess and setIsSuccess describe a property
             * named isSuccess, not the field name IsSuccess.
             */
            public boolean isIsSuccess() {
                return IsSuccess;
            }

            public void setIsSuccess(boolean IsSuccess) {
                this.IsSuccess = IsSuccess;
            }
        }
    }
}
