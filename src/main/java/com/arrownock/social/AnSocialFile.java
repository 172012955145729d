/*
 * Holds a named upload payload, either a byte array or an input stream, that AnSocial.sendRequest
 * attaches under the "photo" or "file" parameter of a POST.
 */
package com.arrownock.social;

import java.io.InputStream;

public class AnSocialFile {

    /**
     * When both data and a stream are set, sendRequest uploads the byte array and ignores the
     * stream.
     */
    private byte[] data;
    private String fileName;
    private InputStream inputStream;

    public AnSocialFile(String fileName, InputStream inputStream) {
        this.fileName = fileName;
        this.inputStream = inputStream;
    }

    public AnSocialFile(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
