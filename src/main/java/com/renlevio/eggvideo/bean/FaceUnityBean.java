/*
 * Carries one faceParam string in a public Databody. The outer class has a getter but no setter,
 * so databody can only be assigned through its public field.
 */
package com.renlevio.eggvideo.bean;

public class FaceUnityBean {

    public Databody databody;

    public Databody getDatabody() {
        return databody;
    }

    public static class Databody{
        public String faceParam;

        public String getFaceParam() {
            return faceParam;
        }

        public void setFaceParam(String faceParam) {
            this.faceParam = faceParam;
        }
    }

}
