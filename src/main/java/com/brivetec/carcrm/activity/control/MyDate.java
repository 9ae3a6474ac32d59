/*
 * Declares an empty class: no fields and a constructor that does nothing.
 */
package com.brivetec.carcrm.activity.control;

public class MyDate {

   public MyDate() {

   }
}
