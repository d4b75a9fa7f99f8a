package com.belnelor.bo;

import java.io.Serializable;

/**
 * One picked image or video of the fan zone upload queue: its MediaStore id, its file path and
 * whether it was uploaded (1 = done).
 */
public class QueueItem implements Serializable {

    private static final long serialVersionUID = 4418092275560114337L;
    private long media_id;
    private String path;
    private int uploaded;

    public long getMedia_id() {
        return media_id;
    }

    public void setMedia_id(long media_id) {
        this.media_id = media_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getUploaded() {
        return uploaded;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
