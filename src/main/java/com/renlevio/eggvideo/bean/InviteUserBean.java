/*
 * Wraps one InviteUserEntity as databody. Its toString embeds the entity's toString, which
 * InviteUserEntity does not override, so that part prints Object's default class-name-and-hash
 * form.
 */
package com.renlevio.eggvideo.bean;

public class InviteUserBean {
    private InviteUserEntity databody;

    public InviteUserEntity getDatabody() {
        return databody;
    }

    public void setDatabody(InviteUserEntity databody) {
        this.databody = databody;
    }

    @Override
    public String toString() {
        return "InviteUserBean{" +
                "databody=" + databody +
                '}';
    }
}
