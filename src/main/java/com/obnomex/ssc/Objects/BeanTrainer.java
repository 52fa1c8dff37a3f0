/*
 * Holds a trainer's id and name plus four contact-person strings for email, home, mobile and name.
 * The constructor takes only id and name, so each contact field is null until its setter runs, and
 * the setters store values unchecked.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

public class BeanTrainer extends SimpleObject {
    private String contact_person_email;
    private String contact_person_home;
    private String contact_person_mobile;
    /**
     * contact_person_name is separate from the name passed to the constructor.
     */
    private String contact_person_name;

    public BeanTrainer(int id, String name) {
        super(id, name);
    }

    public String getContact_person_email() {
        return this.contact_person_email;
    }

    public String getContact_person_home() {
        return this.contact_person_home;
    }

    public String getContact_person_mobile() {
        return this.contact_person_mobile;
    }

    public String getContact_person_name() {
        return this.contact_person_name;
    }

    public void setContact_person_email(String contact_person_email) {
        this.contact_person_email = contact_person_email;
    }

    public void setContact_person_home(String contact_person_home) {
        this.contact_person_home = contact_person_home;
    }

    public void setContact_person_mobile(String contact_person_mobile) {
        this.contact_person_mobile = contact_person_mobile;
    }

    public void setContact_person_name(String contact_person_name) {
        this.contact_person_name = contact_person_name;
    }


}
