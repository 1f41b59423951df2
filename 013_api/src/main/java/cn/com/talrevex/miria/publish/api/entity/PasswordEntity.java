/*
 * Lets code read and replace the password of any implementing type.
 */
package cn.com.talrevex.miria.publish.api.entity;

public interface PasswordEntity {

    void setPassword(String password);

    String getPassword();

}
