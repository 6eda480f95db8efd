/*
 * Holds BYWord records whose text field a is stored encrypted with DesUtils and decrypted on read.
 * updateWords sets field c to the hash of the encrypted text, and getWords returns the plain text
 * of each word whose flag b is not "0".
 */
package com.velriro.telegram.objectmanager;

import android.text.TextUtils;

import com.velriro.telegram.util.DesUtils;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class WordsOBController extends ObjectBoxController {
    Box<BYWord> box;

    public WordsOBController(Box<BYWord> box) {
        this.box = box;
    }

    public void addAll(List<BYWord> words) {
        box.put(words);
    }


    public void updateWords(List<BYWord> words) {
        try {
            // Collects the encrypted words so they can be written in one batch after the loop.
            List<BYWord> values = new ArrayList<>();
            for (BYWord word : words) {
                String encode = DesUtils.getInstance().encrypt(word.getA());
                int code = encode.hashCode();

                word.setC(code);
                word.setA(DesUtils.getInstance().encrypt(word.getA()));
                word.setB(word.getB());
                values.add(word);
            }

            // Nothing is written for an empty list or a null box, and an exception during
            // encryption ends the call with nothing stored.
            if (box != null && values.size() > 0) {
                box.put(values);
            }
        } catch (Exception e) {

        }
    }

    public List<String> getWords() {
        List<String> results = new ArrayList<>();
        try {
            List<BYWord> words = box.getAll();
            for (BYWord word : words) {
                // TextUtils.equals treats a null b as not "0", so such words are included.
                if (!TextUtils.equals(word.getB(), "0")) {
                    results.add(DesUtils.getInstance().decrypt(word.getA()));
                }
            }
        } catch (Exception e) {
            // A decryption failure stops the loop, and the words gathered so far are returned.
            e.printStackTrace();
        }
        return results;
    }

    public List<BYWord> getAll() {
        return box.getAll();
    }
}
