/*
 * Models the response for a single programme: the top-level message and status_code, a folder
 * object, and one results object covering venue, activity, profile, location and contacts. Field
 * names match the JSON keys exactly, so Gson's default field naming fills each snake_case field
 * without annotations. Only the key long needs @SerializedName, because long is a Java keyword.
 * The nested static classes mirror the nested JSON objects, and contact is an array of ContactBean
 * entries.
 */
package com.obnomex.ssc.Objects.Programmes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeanMoreInfo {

    /**
     * Filled from the JSON key folder; it is null when the response omits that key.
     */
    private FolderBean folder;
    private String message;
    private ResultsBean results;
    /**
     * This is a primitive int, so a missing status_code reads as 0 rather than null, unlike the
     * Integer status codes in the other response classes.
     */
    private int status_code;

    public FolderBean getFolder() {
        return folder;
    }

    public void setFolder(FolderBean folder) {
        this.folder = folder;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    /**
     * Holds four strings copied from the keys s, m, b and o of the folder object; nothing here
     * combines or interprets them.
     */
    public static class FolderBean {

        private String s;
        private String m;
        private String b;
        private String o;

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getO() {
            return o;
        }

        public void setO(String o) {
            this.o = o;
        }
    }

    /**
     * Holds the single results object. Most values, including ids, lat, long and the
     * recommendation flag, are kept as raw JSON strings, so callers must parse numbers or flags
     * themselves.
     */
    public static class ResultsBean {

        private String venue_id;
        private String venue_name;
        private String subvenue_name;
        private String address;
        private String activity_id;
        private String activity_name;
        private String participant_gender;
        /**
         * Kept as the string the server sends, with no boolean conversion here, so comparisons
         * must match that exact text.
         */
        private String is_recommended_by_ssc;
        private String profile_short_description;
        /**
         * Typed Object, so Gson stores whatever JSON value arrives: a String, a Double for a
         * number, a map or list for an object or array, or null. Callers must check the runtime
         * type before casting.
         */
        private Object image;
        private String ssc_credit_allowance;
        private String crs_profile_id;
        private String crs_profile_name;
        /**
         * Also an untyped Object. A numeric age such as 12 in the JSON arrives as the Double 12.0,
         * so casting it to Integer fails.
         */
        private Object min_age;
        private String postal_code;
        private String instructor_name;
        private String more_info;
        /**
         * Coordinates stay strings, so any code that needs numbers must parse lat and longX
         * itself; a missing key leaves them null.
         */
        private String lat;
        /**
         * The JSON key long cannot be a Java field name, so its value is bound to longX. Renaming
         * longX is harmless, but removing this annotation leaves it unfilled.
         */
        @SerializedName("long")
        private String longX;
        /**
         * Handled the same way as min_age: numbers arrive as Double and a missing key as null.
         */
        private Object max_age;
        /**
         * Bound to the contact array. It is null when the key is absent and empty when the array
         * is empty, so callers need both checks.
         */
        private List<ContactBean> contact;

        public String getVenue_id() {
            return venue_id;
        }

        public void setVenue_id(String venue_id) {
            this.venue_id = venue_id;
        }

        public String getVenue_name() {
            return venue_name;
        }

        public void setVenue_name(String venue_name) {
            this.venue_name = venue_name;
        }

        public String getSubvenue_name() {
            return subvenue_name;
        }

        public void setSubvenue_name(String subvenue_name) {
            this.subvenue_name = subvenue_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getParticipant_gender() {
            return participant_gender;
        }

        public void setParticipant_gender(String participant_gender) {
            this.participant_gender = participant_gender;
        }

        public String getIs_recommended_by_ssc() {
            return is_recommended_by_ssc;
        }

        public void setIs_recommended_by_ssc(String is_recommended_by_ssc) {
            this.is_recommended_by_ssc = is_recommended_by_ssc;
        }

        public String getProfile_short_description() {
            return profile_short_description;
        }

        public void setProfile_short_description(String profile_short_description) {
            this.profile_short_description = profile_short_description;
        }

        public Object getImage() {
            return image;
        }

        public void setImage(Object image) {
            this.image = image;
        }

        public String getSsc_credit_allowance() {
            return ssc_credit_allowance;
        }

        public void setSsc_credit_allowance(String ssc_credit_allowance) {
            this.ssc_credit_allowance = ssc_credit_allowance;
        }

        public String getCrs_profile_id() {
            return crs_profile_id;
        }

        public void setCrs_profile_id(String crs_profile_id) {
            this.crs_profile_id = crs_profile_id;
        }

        public String getCrs_profile_name() {
            return crs_profile_name;
        }

        public void setCrs_profile_name(String crs_profile_name) {
            this.crs_profile_name = crs_profile_name;
        }

        public Object getMin_age() {
            return min_age;
        }

        public void setMin_age(Object min_age) {
            this.min_age = min_age;
        }

        public String getPostal_code() {
            return postal_code;
        }

        public void setPostal_code(String postal_code) {
            this.postal_code = postal_code;
        }

        public String getInstructor_name() {
            return instructor_name;
        }

        public void setInstructor_name(String instructor_name) {
            this.instructor_name = instructor_name;
        }

        public String getMore_info() {
            return more_info;
        }

        public void setMore_info(String more_info) {
            this.more_info = more_info;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLongX() {
            return longX;
        }

        public void setLongX(String longX) {
            this.longX = longX;
        }

        public Object getMax_age() {
            return max_age;
        }

        public void setMax_age(Object max_age) {
            this.max_age = max_age;
        }

        public List<ContactBean> getContact() {
            return contact;
        }

        public void setContact(List<ContactBean> contact) {
            this.contact = contact;
        }

        /**
         * Holds one element of the contact array: an email and a mobile number, both kept as plain
         * strings with no validation.
         */
        public static class ContactBean {

            private String contact_person_email;
            private String contact_person_mobile;

            public String getContact_person_email() {
                return contact_person_email;
            }

            public void setContact_person_email(String contact_person_email) {
                this.contact_person_email = contact_person_email;
            }

            public String getContact_person_mobile() {
                return contact_person_mobile;
            }

            public void setContact_person_mobile(String contact_person_mobile) {
                this.contact_person_mobile = contact_person_mobile;
            }
        }
    }
}
