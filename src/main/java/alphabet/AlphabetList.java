/*
 * Builds a fixed list of 26 entries, one per letter A to Z, each holding its position, the
 * uppercase letter, a spoken-form string and the lowercase letter. getAlphabet hands the list out
 * for position 0 and returns an empty list for every other position.
 */
package alphabet;

import com.learn.language.model.HangulEntry;

import java.util.ArrayList;

public class AlphabetList {


 	/**
 	 * Builds a new list on every call. Each entry's first argument runs 0 to 25, which matches its
 	 * index in the list, so callers can use either one.
 	 */
 	private ArrayList<HangulEntry> buildAlphabet() {
		ArrayList<HangulEntry> list = new ArrayList<>();
  	list.add(new HangulEntry(0, "A", "e\u026A","a"));
list.add(new HangulEntry(1, "B", "bi","b"));
list.add(new HangulEntry(2, "C", "si","c"));
list.add(new HangulEntry(3, "D", "di","d"));
list.add(new HangulEntry(4, "E", "i","e"));
list.add(new HangulEntry(5, "F", "\u025Bf","f"));
list.add(new HangulEntry(6, "G", "d\u0292i","g"));
list.add(new HangulEntry(7, "H", "e\u026At\u0283","h"));
list.add(new HangulEntry(8, "I", "a\u026A","i"));
list.add(new HangulEntry(9, "J", "d\u0292e\u026A","j"));
list.add(new HangulEntry(10, "K", "ke\u026A","k"));
list.add(new HangulEntry(11, "L", "\u025Bl","l"));
list.add(new HangulEntry(12, "M", "\u025Bm","m"));
list.add(new HangulEntry(13, "N", "\u025Bn","n"));
list.add(new HangulEntry(14, "O", "o\u028A","o"));
list.add(new HangulEntry(15, "P", "pi","p"));
list.add(new HangulEntry(16, "Q", "kju","q"));
list.add(new HangulEntry(17, "R", "\u0251r","r"));
list.add(new HangulEntry(18, "S", "\u025Bs","s"));
list.add(new HangulEntry(19, "T", "ti","t"));
list.add(new HangulEntry(20, "U", "ju","u"));
list.add(new HangulEntry(21, "V", "vi","v"));
list.add(new HangulEntry(22, "W", "d\u028Cb\u0259l.ju","w"));
list.add(new HangulEntry(23, "X", "\u025Bks","x"));
list.add(new HangulEntry(24, "Y", "wa\u026A","y"));
list.add(new HangulEntry(25, "Z", "z\u025Bd","z"));
        return list;
    }

	public ArrayList<HangulEntry> getAlphabet(int pos) {
		ArrayList<HangulEntry> list = new ArrayList<>();
		// Only case 0 replaces the empty list. Any other pos falls through and returns that empty
		// list, never null.
		switch (pos) {
  case 0:
        list = buildAlphabet();
        break;
}
		return list;
	}
}
