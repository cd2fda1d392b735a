/*
 * ActiveAndroid model for the Product table. ProductItemsAdapter finds rows by the pId column and,
 * when none matches, saves a new one with quantity 1 and a price copied as text.
 */
package com.talsazo.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Product")
public class dbProduct extends Model
{
	@Column(name = "pId")
	public String productId;

	@Column(name = "title")
	public String title;

	@Column(name = "imgReq")
	public boolean imgReq;

	@Column(name = "quantity")
	public int quantity=0;

	@Column(name = "price")
	public String price;

    @Column(name = "multiple")
    public boolean multiple;

    @Column(name = "one_unit_eq")
    public int one_unit_eq;

    @Column(name = "minimumlimit")
    public int minimumlimit;
}
