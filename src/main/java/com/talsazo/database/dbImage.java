/*
 * ActiveAndroid model for the Images table. Each row holds a productId, a path, a url and a
 * quantity that starts at 0.
 */
package com.talsazo.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Images")
public class dbImage extends Model{
    @Column(name = "productId")
    public String productId;

    @Column(name = "path")
    public String path;

    @Column(name = "url")
    public String url;

    @Column(name = "quantity")
    public int quantity=0;
}
