/*
 * Plain mutable holder of three strings, each with a getter and a setter. Unlike the XML-built
 * info classes it is not Serializable, and no field has a default, so any field never set stays
 * null.
 */
package com.belnelor.bo;

/**
 * One phone contact: name, number and e-mail, as LoadContact fills them.
 */
public class ContactInfo {
    private String contact_name;
    private String contact_number;
    private String contact_email;

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }
}
