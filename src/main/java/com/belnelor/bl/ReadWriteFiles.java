package com.belnelor.bl;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import android.content.Context;

/**
 * Keeps one Serializable object in the app's private file of the given name.
 */
public class ReadWriteFiles {

    Context context;
    String fileName;

    public ReadWriteFiles(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * Overwrites the file with the object. A failure is only logged.
     */
    public void Write(Object object) {
        try {
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored object, or null when the file is missing or cannot be read.
     */
    public Object Read() {
        try {
            FileInputStream fis = context.openFileInput(fileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            return null;
        }
    }
}
