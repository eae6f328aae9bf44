/*
 * Fifteen mutable static int string resource ids. They are not final, so reads happen at runtime
 * and any class can reassign them. The values step by one, except for one skipped value between
 * eighthStringId and ninthStringId.
 */
package app.resources.ids;

public final class StringResourceIds {

  public static int firstStringId = 2131951842;
  public static int secondStringId = 2131951843;
  public static int thirdStringId = 2131951844;
  public static int fourthStringId = 2131951845;
  public static int fifthStringId = 2131951846;
  public static int sixthStringId = 2131951847;
  public static int seventhStringId = 2131951848;
  public static int eighthStringId = 2131951849;
  public static int ninthStringId = 2131951851;
  public static int tenthStringId = 2131951852;
  public static int eleventhStringId = 2131951853;
  public static int twelfthStringId = 2131951854;
  public static int thirteenthStringId = 2131951855;
  public static int fourteenthStringId = 2131951856;
  public static int fifteenthStringId = 2131951857;

}
