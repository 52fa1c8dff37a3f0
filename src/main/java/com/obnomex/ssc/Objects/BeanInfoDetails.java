/*
 * Gathers detail fields for one activity or venue: venue name, class size, gender text, age
 * limits, coordinates, contact and email text, and lists of contacts, emails and BeanPairs. Only
 * venue_name and class_size are private; the rest are package-private, so classes in this package
 * can touch them directly. The getters return the stored objects themselves, so changes made to a
 * returned list are seen by every later reader.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

public class BeanInfoDetails extends SimpleObject {
    private String venue_name,class_size;
     String gender_participant,contact,email;
     /**
      * All three start at 0, and no check is made that age_min is no greater than age_max.
      */
     int age_min,age_max,activity_id;
     double latitude,longitude;
     /**
      * The three lists start empty, so their getters return an empty list rather than null until a
      * setter replaces them. Passing null to a setter removes that guarantee. The single contact
      * and email strings are stored apart from these lists and are not kept in step with them.
      */
     ArrayList<String> alContact=new ArrayList<>();
     ArrayList<String> alEmail=new ArrayList<>();
     ArrayList<BeanPairs> alPairs=new ArrayList<>();
    public BeanInfoDetails(int id, String description) {
        super(id, description);
    }

    public int getActivity_id() {
        return activity_id;
    }

    public int getAge_max() {
        return age_max;
    }

    public int getAge_min() {
        return age_min;
    }

    public ArrayList<String> getAlContact() {
        return alContact;
    }

    public ArrayList<String> getAlEmail() {
        return alEmail;
    }

    public ArrayList<BeanPairs> getAlPairs() {
        return alPairs;
    }

    public String getClass_size() {
        return class_size;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getGender_participant() {
        return gender_participant;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }


    public String getVenue_name() {
        return venue_name;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setAge_max(int age_max) {
        this.age_max = age_max;
    }

    public void setAge_min(int age_min) {
        this.age_min = age_min;
    }

    public void setAlContact(ArrayList<String> alContact) {
        this.alContact = alContact;
    }

    public void setAlEmail(ArrayList<String> alEmail) {
        this.alEmail = alEmail;
    }

    public void setAlPairs(ArrayList<BeanPairs> alPairs) {
        this.alPairs = alPairs;
    }

    public void setClass_size(String class_size) {
        this.class_size = class_size;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender_participant(String gender_participant) {
        this.gender_participant = gender_participant;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }



    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }
}
