/*
 * Keeps a reader's display and audio settings, and each starts with a default so a new instance is
 * usable before any setter runs. It is Serializable with a fixed version id, so a whole settings
 * object can be stored and restored with Java serialization. None of the setters checks ranges or
 * formats.
 */
package com.book.ngontinh.tangthuvien.models;

import com.book.ngontinh.tangthuvien.component.dialog.ReadSettingDialog;
import com.book.ngontinh.tangthuvien.constants.Constant;

import java.io.Serializable;

/**
 * class lưu các giá trị setting đọc
 */
public class SettingRead implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Starting size comes from Constant.TextSize_Default.
     */
    private int textSize = Constant.TextSize_Default; // fontSize
    /**
     * Colours are kept as hex strings, black text on a white background by default; nothing here
     * checks the format.
     */
    private String textColor = "#000000"; // màu chữ
    private String backgroundColor = "#ffffff"; // màu nền
    private ReadSettingDialog.ReadStyle readStyle = ReadSettingDialog.ReadStyle.LIST; // kiểu hiển thị
    private ReadSettingDialog.Orient orient = ReadSettingDialog.Orient.DOC; // hướng đọc

    /**
     * The font path and the displayed fontName are separate fields, and setting one does not
     * update the other, so change them together.
     */
    private String textFont = "fonts/palatino.otf"; //  font
    private String fontName = "Palatino";

    /**
     * Plain floats with no bounds; any value passed to their setters is stored.
     */
    private float speedAudio = 1.1f;
    private float volumeAudio = 100f;

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public ReadSettingDialog.ReadStyle getReadStyle() {
        return readStyle;
    }

    public void setReadStyle(ReadSettingDialog.ReadStyle readStyle) {
        this.readStyle = readStyle;
    }

    public String getTextFont() {
        return textFont;
    }

    public void setTextFont(String textFont) {
        this.textFont = textFont;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public ReadSettingDialog.Orient getOrient() {
        return orient;
    }

    public void setOrient(ReadSettingDialog.Orient orient) {
        this.orient = orient;
    }

    public float getSpeedAudio() {
        return speedAudio;
    }

    public void setSpeedAudio(float speedAudio) {
        this.speedAudio = speedAudio;
    }

    public float getVolumeAudio() {
        return volumeAudio;
    }

    public void setVolumeAudio(float volumeAudio) {
        this.volumeAudio = volumeAudio;
    }
}
