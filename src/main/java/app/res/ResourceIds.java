/*
 * Groups fixed int data for attribute lookups: int arrays of ids, and int constants that each pick
 * one slot in one of those arrays. There are no methods and no state that changes while the
 * program runs. The class is abstract, so it cannot be created with new, and every member is
 * public static final and read straight off the class. A caller reads array[constant] to get one
 * id, so the constants depend on element order: inserting, removing or reordering ids shifts every
 * later slot, and the constants of that prefix must move with it. Final fixes each array
 * reference, but the elements stay writable and every reader sees the same array object.
 */
package app.res;

// Styleable attribute id arrays; each "...IndexN" constant is a position within the array of the same prefix.
public abstract class ResourceIds {

    /**
     * Reads 2130968668 from attrs16843039Count24, whose 24 elements run from slot 0 (16843039) to
     * slot 23 (2130969765). Any constant with this prefix must stay within 0..23, because slot 24
     * would throw ArrayIndexOutOfBoundsException when read.
     */
    public static final int attrs16843039Count24Index3 = 3;
    /**
     * Slot 25 of the 42-element attrs16842804Count42 holds 2130968838. The valid range is 0..41,
     * and Index41 further down reads the final id, 2130969956.
     */
    public static final int attrs16842804Count42Index25 = 25;
    /**
     * Gives slot 9 of attrs16842766Count17, which is 2130969248. Five arrays start with 16842766
     * (Count4, Count6, Count17, Count30 and Count74), so the Count part of the name decides which
     * array is meant. The same value 9 used on attrs16842766Count74 reads 2130968717 instead.
     */
    public static final int attrs16842766Count17Index9 = 9;
    /**
     * Slot 7 of attrs16842964Count22 is 2130968669. The shorter attrs16842964Count9 starts with
     * the same id, but its slot 7 is 2130969412, so a Count22 constant must not index the Count9
     * array, and a Count9 constant must not index the Count22 array.
     */
    public static final int attrs16842964Count22Index7 = 7;
    /**
     * Slot 1 of attrs16843015Count11 holds 2130968732. attrs16843015Count4 also holds 2130968732
     * at slot 1, but the two arrays differ at slot 2 (2130968734 against 2130968744). A match at
     * one slot therefore does not make the constants interchangeable.
     */
    public static final int attrs16843015Count11Index1 = 1;
    /**
     * Slot 2 of the five-element attrs16843093Count5 is 16843173. This family names every slot
     * from 0 to 4, and slot 4 reads 2130969752.
     */
    public static final int attrs16843093Count5Index2 = 2;
    /**
     * Slot 33 of attrs16842931Count36 holds 2130969844. With 36 elements the highest valid slot is
     * 35, whose constant reads 2130970015.
     */
    public static final int attrs16842931Count36Index33 = 33;
    /**
     * Slot 0 holds 16842766, the id written in the array's name. This is true of every array
     * traced in these comments, so an Index0 constant reads the id its prefix shows.
     */
    public static final int attrs16842766Count74Index0 = 0;
    /**
     * Slot 52 of the 74-element attrs16842766Count74 is 2130969654. Counting from the start: slots
     * 0 to 6 hold the seven smaller ids, slots 7 to 17 hold 2130968715..2130968725, and slot 51
     * holds 2130969653, so slot 52 holds the next id.
     */
    public static final int attrs16842766Count74Index52 = 52;
    public static final int attrs16843039Count24Index4 = 4;
    public static final int attrs16842804Count42Index26 = 26;
    public static final int attrs16842766Count17Index10 = 10;
    public static final int attrs16842964Count22Index8 = 8;
    public static final int attrs16843015Count11Index2 = 2;
    public static final int attrs16843093Count5Index3 = 3;
    public static final int attrs16842931Count36Index34 = 34;
    public static final int attrs16842766Count74Index1 = 1;
    public static final int attrs16842766Count74Index53 = 53;
    public static final int attrs16843039Count24Index5 = 5;
    public static final int attrs16842804Count42Index27 = 27;
    public static final int attrs16842766Count17Index11 = 11;
    public static final int attrs16842964Count22Index9 = 9;
    public static final int attrs16843015Count11Index3 = 3;
    public static final int attrs16843093Count5Index4 = 4;
    public static final int attrs16842931Count36Index35 = 35;
    public static final int attrs16842766Count74Index2 = 2;
    public static final int attrs16842766Count74Index54 = 54;
    public static final int attrs16843039Count24Index6 = 6;
    public static final int attrs16842804Count42Index28 = 28;
    public static final int attrs16842766Count17Index12 = 12;
    public static final int attrs16842964Count22Index10 = 10;
    public static final int attrs16843015Count11Index4 = 4;
    public static final int attrs16842766Count74Index3 = 3;
    public static final int attrs16842766Count74Index55 = 55;
    public static final int attrs16843039Count24Index7 = 7;
    public static final int attrs16842804Count42Index29 = 29;
    /**
     * The constants of this family go from 12 to 15. Slot 15 of attrs16842766Count17 reads
     * 2130969774, and slot 16, the last of 17, reads 2130970054.
     */
    public static final int attrs16842766Count17Index15 = 15;
    public static final int attrs16842964Count22Index11 = 11;
    public static final int attrs16843015Count11Index6 = 6;
    /**
     * First slot of attrs2130968618Count16, reading 2130968618. This 16-element family ends at
     * slot 15 with 2130969553.
     */
    public static final int attrs2130968618Count16Index0 = 0;
    public static final int attrs16842766Count74Index4 = 4;
    public static final int attrs16842766Count74Index56 = 56;
    public static final int attrs16843039Count24Index8 = 8;
    public static final int attrs16842804Count42Index30 = 30;
    public static final int attrs16842766Count17Index16 = 16;
    public static final int attrs16842964Count22Index12 = 12;
    public static final int attrs16843015Count11Index7 = 7;
    public static final int attrs2130968618Count16Index1 = 1;
    public static final int attrs16842766Count74Index5 = 5;
    public static final int attrs16842766Count74Index57 = 57;
    /**
     * Opens the attrs2130968648Count27 family. Slot 0 reads 2130968648, and slot 26, the last,
     * reads 2130970060.
     */
    public static final int attrs2130968648Count27Index0 = 0;
    public static final int attrs16843039Count24Index9 = 9;
    public static final int attrs16842804Count42Index31 = 31;
    public static final int attrs16842964Count22Index13 = 13;
    public static final int attrs16843015Count11Index8 = 8;
    public static final int attrs2130968618Count16Index2 = 2;
    public static final int attrs16842766Count74Index6 = 6;
    public static final int attrs16842766Count74Index58 = 58;
    public static final int attrs2130968648Count27Index1 = 1;
    public static final int attrs16843039Count24Index10 = 10;
    public static final int attrs16842804Count42Index32 = 32;
    /**
     * attrs2130968691Count1 has one element, so 0 is its only valid slot. attrs2130968691Count2
     * starts with the same id and adds 2130968692 at slot 1. Using that Count2 slot-1 constant on
     * the Count1 array would throw ArrayIndexOutOfBoundsException.
     */
    public static final int attrs2130968691Count1Index0 = 0;
    public static final int attrs16842964Count22Index14 = 14;
    public static final int attrs16843015Count11Index9 = 9;
    public static final int attrs2130968618Count16Index3 = 3;
    public static final int attrs16842766Count74Index7 = 7;
    public static final int attrs16842766Count74Index59 = 59;
    public static final int attrs2130968648Count27Index2 = 2;
    public static final int attrs16843039Count24Index11 = 11;
    public static final int attrs16842804Count42Index33 = 33;
    public static final int attrs16842964Count22Index15 = 15;
    public static final int attrs16843015Count11Index10 = 10;
    public static final int attrs2130968618Count16Index4 = 4;
    /**
     * Slot 0 of attrs2130969861Count27 is 2130969861. The ids in that array do not form one
     * unbroken run, so a slot cannot be worked out by subtracting the first id; the array's own
     * comment shows where the run breaks.
     */
    public static final int attrs2130969861Count27Index0 = 0;
    public static final int attrs16842766Count74Index8 = 8;
    public static final int attrs16842766Count74Index60 = 60;
    public static final int attrs2130968648Count27Index3 = 3;
    public static final int attrs16843039Count24Index12 = 12;
    public static final int attrs16842804Count42Index34 = 34;
    public static final int attrs16842964Count22Index16 = 16;
    public static final int attrs2130968618Count16Index5 = 5;
    /**
     * attrs2130969504Count1 holds only 2130969504. The same id also sits at slot 1 of
     * attrs2130968835Count3, which is why an id's slot has to be looked up separately in each
     * array.
     */
    public static final int attrs2130969504Count1Index0 = 0;
    public static final int attrs2130969861Count27Index1 = 1;
    public static final int attrs16842766Count74Index9 = 9;
    public static final int attrs16842766Count74Index61 = 61;
    public static final int attrs2130968648Count27Index4 = 4;
    public static final int attrs16843039Count24Index13 = 13;
    public static final int attrs16842804Count42Index35 = 35;
    /**
     * The constants of this family go from 16 to 19. Slot 19 of attrs16842964Count22 reads
     * 2130969837, and slots 20 and 21 read 2130969838 and 2130970005.
     */
    public static final int attrs16842964Count22Index19 = 19;
    public static final int attrs2130968618Count16Index6 = 6;
    public static final int attrs2130969861Count27Index2 = 2;
    public static final int attrs16842766Count74Index10 = 10;
    /**
     * Slot 64 of attrs16842766Count74 is 2130969814. The constants here go from 61 straight to 64;
     * slots 62 and 63 hold 2130969752 and 2130969760.
     */
    public static final int attrs16842766Count74Index64 = 64;
    public static final int attrs2130968648Count27Index5 = 5;
    public static final int attrs16843039Count24Index14 = 14;
    public static final int attrs16842804Count42Index36 = 36;
    public static final int attrs16842964Count22Index20 = 20;
    public static final int attrs2130968618Count16Index7 = 7;
    public static final int attrs2130969861Count27Index3 = 3;
    public static final int attrs16842766Count74Index11 = 11;
    public static final int attrs16842766Count74Index65 = 65;
    public static final int attrs2130968648Count27Index6 = 6;
    public static final int attrs16843039Count24Index15 = 15;
    public static final int attrs16842804Count42Index37 = 37;
    /**
     * Slot 0 of the three-element attrs16843017Count3, which reads 16843017. Slots 1 and 2 give
     * 16843264 and 2130969205.
     */
    public static final int attrs16843017Count3Index0 = 0;
    public static final int attrs16842964Count22Index21 = 21;
    /**
     * Slot 0 of attrs2130968744Count2, which holds {2130968744, 2130970056}. Its second id is also
     * the only element of attrs2130970056Count1, where it sits at slot 0 rather than slot 1.
     */
    public static final int attrs2130968744Count2Index0 = 0;
    public static final int attrs2130968618Count16Index8 = 8;
    public static final int attrs2130969861Count27Index4 = 4;
    public static final int attrs16842766Count74Index12 = 12;
    public static final int attrs16842766Count74Index66 = 66;
    public static final int attrs2130968648Count27Index7 = 7;
    public static final int attrs16843039Count24Index16 = 16;
    public static final int attrs16842804Count42Index39 = 39;
    public static final int attrs16843017Count3Index1 = 1;
    public static final int attrs2130968744Count2Index1 = 1;
    public static final int attrs2130968618Count16Index9 = 9;
    /**
     * Slot 0 of attrs16842948Count12. Six arrays start with 16842948, with lengths 1, 12, 76, 115,
     * 123 and 124. Only the twelve-element one has index constants in this class.
     */
    public static final int attrs16842948Count12Index0 = 0;
    public static final int attrs2130969861Count27Index5 = 5;
    public static final int attrs16842766Count74Index13 = 13;
    public static final int attrs16842766Count74Index67 = 67;
    public static final int attrs2130968648Count27Index8 = 8;
    public static final int attrs16843039Count24Index17 = 17;
    public static final int attrs16842804Count42Index40 = 40;
    public static final int attrs16843017Count3Index2 = 2;
    /**
     * Slot 0 of attrs16842766Count4, whose four ids are 16842766, 2130968792, 2130969749 and
     * 2130969787. The constants name all four slots, 0 to 3.
     */
    public static final int attrs16842766Count4Index0 = 0;
    public static final int attrs2130968618Count16Index10 = 10;
    public static final int attrs2130969861Count27Index6 = 6;
    public static final int attrs16842766Count74Index14 = 14;
    public static final int attrs16842766Count74Index68 = 68;
    public static final int attrs2130968648Count27Index9 = 9;
    public static final int attrs16843039Count24Index18 = 18;
    public static final int attrs16842804Count42Index41 = 41;
    public static final int attrs16842766Count4Index1 = 1;
    /**
     * attrs2130969752Count2 pairs 2130969752 with 2130969760. The same pair appears inside larger
     * arrays at other slots: 62 and 63 in attrs16842766Count74, and 29 and 30 in
     * attrs16842931Count36. These two constants fit only the two-element array.
     */
    public static final int attrs2130969752Count2Index0 = 0;
    public static final int attrs2130968618Count16Index11 = 11;
    /**
     * attrs2130969282Count1 has a single element, so 0 is the only slot that can be read.
     */
    public static final int attrs2130969282Count1Index0 = 0;
    public static final int attrs2130969861Count27Index7 = 7;
    public static final int attrs16842766Count74Index15 = 15;
    public static final int attrs16842766Count74Index69 = 69;
    public static final int attrs2130968648Count27Index10 = 10;
    public static final int attrs16843039Count24Index19 = 19;
    public static final int attrs16842766Count4Index2 = 2;
    public static final int attrs2130969752Count2Index1 = 1;
    public static final int attrs2130968618Count16Index12 = 12;
    public static final int attrs2130969861Count27Index8 = 8;
    public static final int attrs16842766Count74Index16 = 16;
    public static final int attrs16842766Count74Index70 = 70;
    public static final int attrs2130968648Count27Index11 = 11;
    public static final int attrs16843039Count24Index20 = 20;
    public static final int attrs16842766Count4Index3 = 3;
    public static final int attrs2130968618Count16Index13 = 13;
    /**
     * attrs2130968698Count1 has one element, 2130968698, so this constant is the only in-range
     * index for it.
     */
    public static final int attrs2130968698Count1Index0 = 0;
    public static final int attrs2130969861Count27Index9 = 9;
    public static final int attrs16842766Count74Index17 = 17;
    public static final int attrs16842766Count74Index71 = 71;
    public static final int attrs2130968648Count27Index12 = 12;
    public static final int attrs16843039Count24Index21 = 21;
    /**
     * Starts the attrs2130969966Count7 family. Slots 0 to 3 run 2130969966..2130969969, then slots
     * 4 to 6 jump to 2130970024..2130970026.
     */
    public static final int attrs2130969966Count7Index0 = 0;
    public static final int attrs2130968618Count16Index14 = 14;
    public static final int attrs2130969861Count27Index10 = 10;
    public static final int attrs16842766Count74Index18 = 18;
    public static final int attrs16842766Count74Index72 = 72;
    public static final int attrs2130968648Count27Index13 = 13;
    /**
     * Slot 23 is the last of the 24 elements in attrs16843039Count24 and reads 2130969765.
     */
    public static final int attrs16843039Count24Index23 = 23;
    /**
     * Slot 0 of attrs2130968834Count2, which holds {2130968834, 2130968837}. Count2Index1 further
     * down reads the second id.
     */
    public static final int attrs2130968834Count2Index0 = 0;
    /**
     * Slot 1 of attrs16843277Count11 holds 2130968668. The family names slots 1 to 5 and 7 to 10,
     * so slot 0 (16843277) and slot 6 (2130969627) have no constant in this class.
     */
    public static final int attrs16843277Count11Index1 = 1;
    public static final int attrs2130969966Count7Index1 = 1;
    public static final int attrs2130968618Count16Index15 = 15;
    public static final int attrs2130969861Count27Index11 = 11;
    public static final int attrs16842766Count74Index19 = 19;
    public static final int attrs16842766Count74Index73 = 73;
    public static final int attrs2130968648Count27Index14 = 14;
    public static final int attrs2130968834Count2Index1 = 1;
    public static final int attrs16843277Count11Index2 = 2;
    public static final int attrs2130969966Count7Index2 = 2;
    public static final int attrs2130969861Count27Index12 = 12;
    public static final int attrs16842766Count74Index20 = 20;
    public static final int attrs2130968648Count27Index15 = 15;
    public static final int attrs16843277Count11Index3 = 3;
    public static final int attrs2130969966Count7Index3 = 3;
    /**
     * Opens attrs2130968956Count10. Slots 0 to 4 hold 2130968956..2130968960, and slot 5 jumps to
     * 2130968963, so Index5 reads 2130968963 and not 2130968961.
     */
    public static final int attrs2130968956Count10Index0 = 0;
    public static final int attrs2130969861Count27Index13 = 13;
    public static final int attrs16842766Count74Index21 = 21;
    /**
     * Belongs to attrs16842804Count3Last2130969099, which holds {16842804, 2130969098,
     * 2130969099}. attrs16842804Count3Last2130969414 has the same first id and the same length, so
     * the Last part of the name keeps both the arrays and their Index constants apart. Slot 1 is
     * 2130969098 in this array and 16844159 in the other.
     */
    public static final int attrs16842804Count3Last2130969099Index0 = 0;
    public static final int attrs2130968648Count27Index16 = 16;
    /**
     * Slot 0 of attrs2130968835Count3, which holds {2130968835, 2130969504, 2130969750}.
     */
    public static final int attrs2130968835Count3Index0 = 0;
    public static final int attrs16843277Count11Index4 = 4;
    public static final int attrs2130969966Count7Index4 = 4;
    /**
     * Slot 1 of attrs16842931Count36 reads 16842964. This family has no Index0 constant.
     * attrs16842931Count1, Count4 and Count7 all start with the same id 16842931.
     */
    public static final int attrs16842931Count36Index1 = 1;
    public static final int attrs2130968956Count10Index1 = 1;
    public static final int attrs2130969861Count27Index14 = 14;
    public static final int attrs16842766Count74Index22 = 22;
    public static final int attrs16842804Count3Last2130969099Index1 = 1;
    public static final int attrs2130968648Count27Index17 = 17;
    /**
     * Slot 3 is the only slot of attrs16843071Count13 that has a constant. After 16843071,
     * 16843072 and 2130968759, it reads 2130968760.
     */
    public static final int attrs16843071Count13Index3 = 3;
    public static final int attrs2130968835Count3Index1 = 1;
    public static final int attrs16843277Count11Index5 = 5;
    public static final int attrs2130969966Count7Index5 = 5;
    public static final int attrs16842931Count36Index2 = 2;
    public static final int attrs2130968956Count10Index2 = 2;
    public static final int attrs2130969861Count27Index15 = 15;
    public static final int attrs16842766Count74Index23 = 23;
    public static final int attrs16842804Count3Last2130969099Index2 = 2;
    public static final int attrs2130968648Count27Index18 = 18;
    public static final int attrs2130968835Count3Index2 = 2;
    /**
     * Slot 7 of attrs16843277Count11 is 2130969708. Slots 8 to 10 hold the last three ids,
     * 2130970087 to 2130970089.
     */
    public static final int attrs16843277Count11Index7 = 7;
    public static final int attrs2130969966Count7Index6 = 6;
    public static final int attrs16842931Count36Index3 = 3;
    public static final int attrs2130968956Count10Index3 = 3;
    public static final int attrs2130969861Count27Index16 = 16;
    public static final int attrs16842766Count74Index24 = 24;
    public static final int attrs2130968648Count27Index19 = 19;
    /**
     * attrs2130968769Count11 holds eleven consecutive ids, 2130968769..2130968779, so slot k reads
     * 2130968769 + k. Only slot 0 has a constant.
     */
    public static final int attrs2130968769Count11Index0 = 0;
    public static final int attrs16843277Count11Index8 = 8;
    public static final int attrs16842931Count36Index4 = 4;
    public static final int attrs2130968956Count10Index4 = 4;
    public static final int attrs2130969861Count27Index17 = 17;
    public static final int attrs16842766Count74Index25 = 25;
    public static final int attrs2130968648Count27Index20 = 20;
    public static final int attrs16843277Count11Index9 = 9;
    /**
     * Slot 0 of attrs16843958Count3, which holds {16843958, 16844159, 2130969414}. Slots 1 and 2
     * match those of attrs16842804Count3Last2130969414, so only slot 0 tells the two arrays apart.
     */
    public static final int attrs16843958Count3Index0 = 0;
    public static final int attrs16842931Count36Index5 = 5;
    public static final int attrs2130968956Count10Index5 = 5;
    public static final int attrs2130969861Count27Index18 = 18;
    public static final int attrs16842766Count74Index26 = 26;
    public static final int attrs2130968648Count27Index21 = 21;
    public static final int attrs16843277Count11Index10 = 10;
    public static final int attrs16843958Count3Index1 = 1;
    public static final int attrs16842931Count36Index6 = 6;
    public static final int attrs2130968956Count10Index6 = 6;
    public static final int attrs2130969861Count27Index19 = 19;
    public static final int attrs16842766Count74Index27 = 27;
    public static final int attrs2130968648Count27Index22 = 22;
    public static final int attrs16842804Count42Index0 = 0;
    public static final int attrs16843958Count3Index2 = 2;
    public static final int attrs16842931Count36Index7 = 7;
    public static final int attrs2130968956Count10Index7 = 7;
    public static final int attrs2130969861Count27Index20 = 20;
    public static final int attrs16842766Count74Index28 = 28;
    public static final int attrs2130968648Count27Index23 = 23;
    public static final int attrs16842804Count42Index1 = 1;
    /**
     * Opens attrs16843191Count10. Slots 0 to 3 hold 16843191..16843194, and the family runs to
     * Index9, the last slot, which reads 2130969317.
     */
    public static final int attrs16843191Count10Index0 = 0;
    public static final int attrs16842931Count36Index8 = 8;
    public static final int attrs2130968956Count10Index8 = 8;
    public static final int attrs2130969861Count27Index21 = 21;
    public static final int attrs16842766Count74Index29 = 29;
    public static final int attrs2130968648Count27Index24 = 24;
    public static final int attrs16842804Count42Index3 = 3;
    /**
     * Slot 0 of attrs2130969271Count3, which holds {2130969271, 2130969275, 2130970029}. All three
     * slots have constants.
     */
    public static final int attrs2130969271Count3Index0 = 0;
    public static final int attrs16843191Count10Index1 = 1;
    /**
     * Index0 of the Last2130969414 variant reads 16842804, the same id as slot 0 of the
     * Last2130969099 variant. At slot 0 either prefix gives the same result, but at slots 1 and 2
     * they differ.
     */
    public static final int attrs16842804Count3Last2130969414Index0 = 0;
    public static final int attrs16842931Count36Index9 = 9;
    public static final int attrs2130968956Count10Index9 = 9;
    public static final int attrs2130969861Count27Index22 = 22;
    public static final int attrs16842766Count74Index30 = 30;
    public static final int attrs2130968648Count27Index25 = 25;
    public static final int attrs16842804Count42Index4 = 4;
    public static final int attrs2130969271Count3Index1 = 1;
    public static final int attrs16843191Count10Index2 = 2;
    public static final int attrs16842804Count3Last2130969414Index1 = 1;
    public static final int attrs16842931Count36Index10 = 10;
    public static final int attrs2130969861Count27Index23 = 23;
    public static final int attrs16842766Count74Index31 = 31;
    public static final int attrs2130968648Count27Index26 = 26;
    public static final int attrs16842804Count42Index5 = 5;
    public static final int attrs2130969271Count3Index2 = 2;
    public static final int attrs16843191Count10Index3 = 3;
    public static final int attrs16842804Count3Last2130969414Index2 = 2;
    public static final int attrs16842931Count36Index11 = 11;
    public static final int attrs2130969861Count27Index24 = 24;
    public static final int attrs16842766Count74Index32 = 32;
    public static final int attrs16842804Count42Index6 = 6;
    public static final int attrs16843191Count10Index4 = 4;
    public static final int attrs16842931Count36Index12 = 12;
    /**
     * attrs16843039Count8 has eight elements but constants only for slots 2 to 6. Slot 2 reads
     * 16843840, and slot 6 reads 2130969752.
     */
    public static final int attrs16843039Count8Index2 = 2;
    public static final int attrs2130969861Count27Index25 = 25;
    public static final int attrs16842766Count74Index33 = 33;
    /**
     * Slot 1 of attrs16843065Count10 reads 2130969234. The constants cover slots 1 to 9, and slot
     * 9 reads 2130970030.
     */
    public static final int attrs16843065Count10Index1 = 1;
    public static final int attrs16842804Count42Index7 = 7;
    public static final int attrs16843191Count10Index5 = 5;
    public static final int attrs16842931Count36Index13 = 13;
    public static final int attrs16843039Count8Index3 = 3;
    public static final int attrs2130969861Count27Index26 = 26;
    public static final int attrs16842766Count74Index34 = 34;
    public static final int attrs16843065Count10Index2 = 2;
    public static final int attrs16842804Count42Index8 = 8;
    public static final int attrs16843191Count10Index6 = 6;
    /**
     * Slot 0 of attrs2130969437Count5, which holds {2130969437, 2130969439, 2130969621,
     * 2130969848, 2130969991}. The constants cover slots 0 to 4.
     */
    public static final int attrs2130969437Count5Index0 = 0;
    public static final int attrs16842931Count36Index14 = 14;
    public static final int attrs16843039Count8Index4 = 4;
    public static final int attrs16842766Count74Index35 = 35;
    public static final int attrs16843065Count10Index3 = 3;
    public static final int attrs16842804Count42Index9 = 9;
    public static final int attrs16843191Count10Index7 = 7;
    public static final int attrs2130969437Count5Index1 = 1;
    public static final int attrs16842931Count36Index15 = 15;
    public static final int attrs16843039Count8Index5 = 5;
    /**
     * Slot 0 of attrs16842901Count16. The constants cover slots 0 to 10 plus 12 and 14, so slot 12
     * reads 2130969191 and slot 14 reads 2130969896.
     */
    public static final int attrs16842901Count16Index0 = 0;
    public static final int attrs16842766Count74Index36 = 36;
    /**
     * Starts the constants for attrs16842964Count9, which name all nine slots from 0 to 8. Slot 8
     * reads 2130969834.
     */
    public static final int attrs16842964Count9Index0 = 0;
    public static final int attrs16843065Count10Index4 = 4;
    public static final int attrs16842804Count42Index10 = 10;
    /**
     * Slot 0 of attrs16843296Count7, which holds 16843296, 16843916, 2130969076 and then
     * 2130969781..2130969784. The constants cover all seven slots.
     */
    public static final int attrs16843296Count7Index0 = 0;
    public static final int attrs16843191Count10Index8 = 8;
    public static final int attrs2130969437Count5Index2 = 2;
    public static final int attrs16842931Count36Index16 = 16;
    public static final int attrs16843039Count8Index6 = 6;
    public static final int attrs16842901Count16Index1 = 1;
    public static final int attrs16842766Count74Index37 = 37;
    public static final int attrs16842964Count9Index1 = 1;
    public static final int attrs16843065Count10Index5 = 5;
    public static final int attrs16842804Count42Index11 = 11;
    public static final int attrs16843296Count7Index1 = 1;
    public static final int attrs16843191Count10Index9 = 9;
    public static final int attrs2130969437Count5Index3 = 3;
    public static final int attrs16842931Count36Index17 = 17;
    public static final int attrs16842901Count16Index2 = 2;
    public static final int attrs16842766Count74Index38 = 38;
    public static final int attrs16842964Count9Index2 = 2;
    public static final int attrs16843065Count10Index6 = 6;
    public static final int attrs16842804Count42Index12 = 12;
    public static final int attrs16843296Count7Index2 = 2;
    public static final int attrs2130969437Count5Index4 = 4;
    public static final int attrs16842931Count36Index18 = 18;
    public static final int attrs16842901Count16Index3 = 3;
    public static final int attrs16842766Count74Index39 = 39;
    public static final int attrs16842964Count9Index3 = 3;
    public static final int attrs16843065Count10Index7 = 7;
    public static final int attrs16842804Count42Index13 = 13;
    /**
     * Slot 0 of the two-element attrs2130968691Count2. It pairs with Count2Index1, which reads
     * 2130968692. The one-element attrs2130968691Count1 has only this slot.
     */
    public static final int attrs2130968691Count2Index0 = 0;
    public static final int attrs16843296Count7Index3 = 3;
    /**
     * Slot 0 of attrs16843237Count13. The constants cover slots 0 to 7, then 11 and 12.
     */
    public static final int attrs16843237Count13Index0 = 0;
    public static final int attrs16842931Count36Index19 = 19;
    public static final int attrs16842901Count16Index4 = 4;
    public static final int attrs16842766Count74Index40 = 40;
    public static final int attrs16842964Count9Index4 = 4;
    public static final int attrs16843065Count10Index8 = 8;
    public static final int attrs16842804Count42Index14 = 14;
    public static final int attrs2130968691Count2Index1 = 1;
    public static final int attrs16843296Count7Index4 = 4;
    public static final int attrs16843237Count13Index1 = 1;
    public static final int attrs16842931Count36Index20 = 20;
    /**
     * Slot 0 of attrs16843039Count10. Slot 1 of this array is 2130968613, while slot 1 of
     * attrs16843039Count24 and of attrs16843039Count8 is 16843040, so the Count in the name
     * decides what Index1 returns.
     */
    public static final int attrs16843039Count10Index0 = 0;
    public static final int attrs16842901Count16Index5 = 5;
    public static final int attrs16842766Count74Index41 = 41;
    public static final int attrs16842964Count9Index5 = 5;
    public static final int attrs16843065Count10Index9 = 9;
    public static final int attrs16842804Count42Index15 = 15;
    public static final int attrs16843296Count7Index5 = 5;
    public static final int attrs16843237Count13Index2 = 2;
    public static final int attrs16842931Count36Index21 = 21;
    public static final int attrs16843039Count10Index1 = 1;
    public static final int attrs16842901Count16Index6 = 6;
    public static final int attrs16842766Count74Index42 = 42;
    public static final int attrs16842964Count9Index6 = 6;
    public static final int attrs16842804Count42Index16 = 16;
    /**
     * attrs16842766Count17 starts here at slot 0. It is read with its own constants, not with
     * those of the 74-element array that has the same first id.
     */
    public static final int attrs16842766Count17Index0 = 0;
    public static final int attrs16843296Count7Index6 = 6;
    public static final int attrs16843237Count13Index3 = 3;
    public static final int attrs16842931Count36Index22 = 22;
    public static final int attrs16843039Count10Index2 = 2;
    public static final int attrs16842901Count16Index7 = 7;
    public static final int attrs16842766Count74Index43 = 43;
    public static final int attrs16842964Count9Index7 = 7;
    public static final int attrs16842804Count42Index17 = 17;
    public static final int attrs16842766Count17Index1 = 1;
    public static final int attrs16843237Count13Index4 = 4;
    public static final int attrs16842931Count36Index23 = 23;
    public static final int attrs16843039Count10Index3 = 3;
    public static final int attrs16842901Count16Index8 = 8;
    public static final int attrs16842766Count74Index44 = 44;
    public static final int attrs16842964Count9Index8 = 8;
    /**
     * Slot 0 of attrs16843072Count5, which holds {16843072, 2130968926, 2130969292, 2130969752,
     * 2130969760}. Only slots 0 to 2 have constants.
     */
    public static final int attrs16843072Count5Index0 = 0;
    public static final int attrs16842804Count42Index18 = 18;
    public static final int attrs16842766Count17Index2 = 2;
    public static final int attrs16842964Count22Index0 = 0;
    public static final int attrs16843237Count13Index5 = 5;
    public static final int attrs16842931Count36Index24 = 24;
    public static final int attrs16843039Count10Index4 = 4;
    public static final int attrs16842901Count16Index9 = 9;
    public static final int attrs16842766Count74Index45 = 45;
    public static final int attrs16843072Count5Index1 = 1;
    public static final int attrs16842804Count42Index19 = 19;
    public static final int attrs16842766Count17Index3 = 3;
    public static final int attrs16842964Count22Index1 = 1;
    public static final int attrs16843237Count13Index6 = 6;
    public static final int attrs16842931Count36Index25 = 25;
    public static final int attrs16843039Count10Index5 = 5;
    public static final int attrs16842901Count16Index10 = 10;
    public static final int attrs16842766Count74Index46 = 46;
    public static final int attrs16843072Count5Index2 = 2;
    public static final int attrs16842804Count42Index20 = 20;
    public static final int attrs16842766Count17Index4 = 4;
    public static final int attrs16842964Count22Index2 = 2;
    public static final int attrs16843237Count13Index7 = 7;
    public static final int attrs16842931Count36Index26 = 26;
    public static final int attrs16843039Count10Index6 = 6;
    /**
     * Slot 12 of attrs16842901Count16 reads 2130969191. The next named slot is 14.
     */
    public static final int attrs16842901Count16Index12 = 12;
    public static final int attrs16842766Count74Index47 = 47;
    /**
     * attrs2130969404Count3 holds three consecutive ids, 2130969404..2130969406, so slot k reads
     * 2130969404 + k for k from 0 to 2.
     */
    public static final int attrs2130969404Count3Index0 = 0;
    public static final int attrs16842804Count42Index21 = 21;
    public static final int attrs16842766Count17Index5 = 5;
    public static final int attrs16842964Count22Index3 = 3;
    /**
     * Slot 11 of attrs16843237Count13 reads 2130969837, and slot 12 reads 2130969838. After slot 7
     * (2130969729), the constants go straight to slot 11.
     */
    public static final int attrs16843237Count13Index11 = 11;
    public static final int attrs16842931Count36Index27 = 27;
    public static final int attrs16843039Count10Index7 = 7;
    public static final int attrs16842901Count16Index14 = 14;
    public static final int attrs16842766Count74Index48 = 48;
    public static final int attrs2130969404Count3Index1 = 1;
    public static final int attrs16843039Count24Index0 = 0;
    public static final int attrs16842804Count42Index22 = 22;
    public static final int attrs16842766Count17Index6 = 6;
    public static final int attrs16842964Count22Index4 = 4;
    public static final int attrs16843237Count13Index12 = 12;
    public static final int attrs16842931Count36Index28 = 28;
    public static final int attrs16843039Count10Index8 = 8;
    public static final int attrs16842766Count74Index49 = 49;
    public static final int attrs2130969404Count3Index2 = 2;
    public static final int attrs16843039Count24Index1 = 1;
    public static final int attrs16842804Count42Index23 = 23;
    public static final int attrs16842766Count17Index7 = 7;
    public static final int attrs16842964Count22Index5 = 5;
    public static final int attrs16843093Count5Index0 = 0;
    public static final int attrs16842931Count36Index31 = 31;
    public static final int attrs16843039Count10Index9 = 9;
    /**
     * The only slot of attrs2130969946Count1.
     */
    public static final int attrs2130969946Count1Index0 = 0;
    public static final int attrs16842766Count74Index50 = 50;
    public static final int attrs16843039Count24Index2 = 2;
    public static final int attrs16842804Count42Index24 = 24;
    public static final int attrs16842766Count17Index8 = 8;
    public static final int attrs16842964Count22Index6 = 6;
    public static final int attrs16843015Count11Index0 = 0;
    public static final int attrs16843093Count5Index1 = 1;
    public static final int attrs16842931Count36Index32 = 32;
    public static final int attrs16842766Count74Index51 = 51;
    /**
     * Holds 29 ids, from 2130968659 to 2130970004. Its first two ids also open
     * attrs2130968659Count6, but the third id differs (2130968667 against 2130968845), so the two
     * arrays share only slots 0 and 1.
     */
    public static final int[] attrs2130968659Count29 = new int[]{2130968659, 2130968666, 2130968667, 2130968938,
            2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130969025, 2130969051, 2130969052, 2130969084,
            2130969229, 2130969237, 2130969244, 2130969245, 2130969252, 2130969272, 2130969299, 2130969436, 2130969622,
            2130969688, 2130969698, 2130969699, 2130969847, 2130969851, 2130969990, 2130970004};
    /**
     * Wraps the single id 16842931 as an int[]. Reading any slot other than 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrs16842931Count1 = new int[]{16842931};
    public static final int[] attrs16843071Count1 = new int[]{16843071};
    /**
     * Zero-length array: a loop over it runs zero times, and any index throws
     * ArrayIndexOutOfBoundsException. It is a separate object from emptyAttrsDuplicate, so
     * comparing the two with == gives false, while Arrays.equals gives true.
     */
    public static final int[] emptyAttrs = new int[0];
    /**
     * Holds six ids from 2130968659 to 2130970004. It shares slots 0 and 1 and its last id with
     * attrs2130968659Count29.
     */
    public static final int[] attrs2130968659Count6 = new int[]{2130968659, 2130968666, 2130968845, 2130969229,
            2130969851, 2130970004};
    public static final int[] attrs2130969116Count2 = new int[]{2130969116, 2130969279};
    /**
     * Holds eight ids: 16842994 at slot 0, then seven ids from 2130968735 to 2130969785. The id
     * 16842994 also sits at slot 1 of attrs16842754Count3 and of attrs16842960Count3.
     */
    public static final int[] attrs16842994Count8 = new int[]{16842994, 2130968735, 2130968738, 2130969421,
            2130969422, 2130969617, 2130969777, 2130969785};
    public static final int[] attrs16843036Count6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532,
            16843533};
    /**
     * A two-element array whose name adds its last id, because attrs16842960Count2Last2130968933
     * has the same first id and the same length. Slot 1 is 16843161 here and 2130968933 there.
     */
    public static final int[] attrs16842960Count2Last16843161 = new int[]{16842960, 16843161};
    public static final int[] attrs16843161Count4 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] attrs16842964Count9 = new int[]{16842964, 16843919, 16844096, 2130969084, 2130969117,
            2130969410, 2130969411, 2130969412, 2130969834};
    public static final int[] attrs2130969825Count4 = new int[]{2130969825, 2130969826, 2130969830, 2130969831};
    public static final int[] attrs2130969404Count3 = new int[]{2130969404, 2130969405, 2130969406};
    /**
     * Has the same contents as emptyAttrs (no elements) but is a separate object, so code that
     * compares arrays by reference tells the two apart.
     */
    public static final int[] emptyAttrsDuplicate = new int[0];
    public static final int[] attrs16843033Count4 = new int[]{16843033, 2130969810, 2130969987, 2130969988};
    public static final int[] attrs16843074Count4 = new int[]{16843074, 2130969981, 2130969982, 2130969983};
    /**
     * Holds seven ids: 16842804, then 16843117..16843120 in sequence, then 16843666 and 16843667.
     */
    public static final int[] attrs16842804Count7 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120,
            16843666, 16843667};
    public static final int[] attrs16842804Count22 = new int[]{16842804, 2130968652, 2130968653, 2130968654,
            2130968655, 2130968656, 2130969064, 2130969065, 2130969066, 2130969067, 2130969069, 2130969070, 2130969071,
            2130969072, 2130969088, 2130969153, 2130969191, 2130969201, 2130969328, 2130969414, 2130969896, 2130969951};
    /**
     * The ids are not contiguous. Slots 2 to 14 hold 2130968579..2130968591, but slot 15 holds
     * 2130968593. For slots after 14 the rule slot = id − 2130968577 no longer holds, so slots
     * must be counted one by one.
     */
    public static final int[] attrs16842839Count127 = new int[]{16842839, 16842926, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
            2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968611, 2130968620, 2130968624, 2130968625, 2130968626, 2130968627, 2130968650,
            2130968708, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968740, 2130968741, 2130968791,
            2130968802, 2130968864, 2130968865, 2130968866, 2130968868, 2130968869, 2130968870, 2130968871, 2130968896,
            2130968898, 2130968920, 2130968953, 2130969048, 2130969049, 2130969050, 2130969054, 2130969059, 2130969077,
            2130969078, 2130969081, 2130969082, 2130969083, 2130969244, 2130969265, 2130969417, 2130969418, 2130969419,
            2130969420, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430,
            2130969431, 2130969650, 2130969651, 2130969652, 2130969687, 2130969689, 2130969707, 2130969709, 2130969710,
            2130969711, 2130969743, 2130969746, 2130969747, 2130969748, 2130969795, 2130969796, 2130969859, 2130969919,
            2130969921, 2130969922, 2130969923, 2130969925, 2130969926, 2130969927, 2130969928, 2130969939, 2130969940,
            2130970007, 2130970008, 2130970011, 2130970012, 2130970061, 2130970075, 2130970076, 2130970077, 2130970078,
            2130970079, 2130970080, 2130970081, 2130970082, 2130970083, 2130970084};
    /**
     * Holds 27 ids. Slots 0 to 17 all lie in the range 2130968648..2130968686, but not one per
     * step: 2130968675 is absent between slots 6 and 7, so Index7 reads 2130968676.
     */
    public static final int[] attrs2130968648Count27 = new int[]{2130968648, 2130968660, 2130968670, 2130968671,
            2130968672, 2130968673, 2130968674, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681,
            2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130969246, 2130969247, 2130969327, 2130969526,
            2130969530, 2130969629, 2130969631, 2130970059, 2130970060};
    public static final int[] attrs16843065Count10 = new int[]{16843065, 2130969234, 2130969273, 2130969278,
            2130969559, 2130969766, 2130969769, 2130970020, 2130970023, 2130970030};
    public static final int[] attrs2130968622Count17 = new int[]{2130968622, 2130968668, 2130969084, 2130969135,
            2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969239, 2130969554, 2130969621,
            2130969642, 2130969644, 2130969645, 2130969724};
    public static final int[] attrs16843072Count5 = new int[]{16843072, 2130968926, 2130969292, 2130969752,
            2130969760};
    /**
     * Holds 24 ids. Slots 4 to 8 run 2130968693..2130968697, then slot 9 jumps to 2130968699. The
     * attrs16843039Count24Index constants, from 0 to 23, index into this array.
     */
    public static final int[] attrs16843039Count24 = new int[]{16843039, 16843040, 16843840, 2130968668, 2130968693,
            2130968694, 2130968695, 2130968696, 2130968697, 2130968699, 2130968700, 2130968701, 2130968702, 2130969211,
            2130969466, 2130969467, 2130969468, 2130969642, 2130969644, 2130969645, 2130969649, 2130969752, 2130969760,
            2130969765};
    public static final int[] attrs2130968628Count1 = new int[]{2130968628};
    public static final int[] attrs2130969706Count2 = new int[]{2130969706, 2130969764};
    public static final int[] attrs16843071Count13 = new int[]{16843071, 16843072, 2130968759, 2130968760,
            2130968762, 2130968764, 2130968765, 2130968767, 2130968944, 2130968945, 2130968947, 2130968948, 2130968950};
    public static final int[] attrs2130968769Count11 = new int[]{2130968769, 2130968770, 2130968771, 2130968772,
            2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779};
    public static final int[] attrs16843016Count4 = new int[]{16843016, 2130968788, 2130968789, 2130968790};
    /**
     * Holds 42 ids: seven small ids at slots 0 to 6 and 35 larger ids at slots 7 to 41. Slot 25 is
     * 2130968838, the value the Index25 constant reads.
     */
    public static final int[] attrs16842804Count42 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039,
            16843087, 16843237, 2130968794, 2130968795, 2130968799, 2130968800, 2130968803, 2130968804, 2130968805,
            2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968818, 2130968819,
            2130968820, 2130968822, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844,
            2130969100, 2130969235, 2130969253, 2130969257, 2130969729, 2130969752, 2130969760, 2130969774, 2130969941,
            2130969956};
    public static final int[] attrs2130968793Count7 = new int[]{2130968793, 2130968814, 2130968815, 2130968816,
            2130969749, 2130969786, 2130969787};
    public static final int[] attrs2130969274Count3 = new int[]{2130969274, 2130969276, 2130969277};
    public static final int[] attrs2130968834Count2 = new int[]{2130968834, 2130968837};
    public static final int[] attrs2130968835Count3 = new int[]{2130968835, 2130969504, 2130969750};
    public static final int[] attrs2130968855Count24 = new int[]{2130968855, 2130968856, 2130968857, 2130968951,
            2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969134,
            2130969203, 2130969529, 2130969737, 2130969739, 2130969835, 2130969990, 2130969992, 2130969993, 2130970000,
            2130970003, 2130970006};
    public static final int[] attrs2130969342Count2 = new int[]{2130969342, 2130969343};
    public static final int[] attrs16843173Count5 = new int[]{16843173, 16843551, 16844359, 2130968629, 2130969322};
    public static final int[] attrs16843015Count4 = new int[]{16843015, 2130968732, 2130968744, 2130968745};
    /**
     * Starts with 16842948, like five other arrays here. 16843551 sits at slot 13 in this array
     * but at slot 15 in attrs16842948Count123, so slots cannot be carried from one of these arrays
     * to the other.
     */
    public static final int[] attrs16842948Count124 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997,
            16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130968634, 2130968637, 2130968688, 2130968689, 2130968690, 2130968787, 2130968931,
            2130968932, 2130969063, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
            2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969184, 2130969185, 2130969186,
            2130969187, 2130969188, 2130969225, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349,
            2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
            2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367,
            2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376,
            2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385,
            2130969386, 2130969387, 2130969388, 2130969389, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395,
            2130969396, 2130969397, 2130969398, 2130969399, 2130969402, 2130969407, 2130969611, 2130969612, 2130969658,
            2130969671, 2130969680, 2130969701, 2130969702, 2130969703, 2130970033, 2130970035, 2130970037,
            2130970066};
    /**
     * Starts 16842948, 16842965..16842969, unlike the Count124 array, whose slot 1 is 16842960.
     * Arrays that share a first id can still differ from the second slot onward.
     */
    public static final int[] attrs16842948Count115 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968,
            16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039,
            16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092,
            2130968688, 2130968689, 2130968690, 2130968787, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830,
            2130968928, 2130968931, 2130968932, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
            2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969184, 2130969185,
            2130969186, 2130969187, 2130969188, 2130969225, 2130969336, 2130969344, 2130969345, 2130969346, 2130969347,
            2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
            2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
            2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374,
            2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383,
            2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969391, 2130969392, 2130969393,
            2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969402, 2130969403,
            2130969407};
    public static final int[] attrs2130968934Count2 = new int[]{2130968934, 2130969678};
    /**
     * Holds 16843189 and 16843190 at slots 13 and 14, which the Count124 array does not contain,
     * and ends with 2130970035 and 2130970037.
     */
    public static final int[] attrs16842948Count123 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997,
            16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190,
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843701, 16843702, 16843770, 16843840, 2130968634, 2130968637, 2130968688, 2130968689, 2130968690,
            2130968787, 2130968927, 2130968931, 2130968932, 2130969045, 2130969063, 2130969170, 2130969171, 2130969172,
            2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181,
            2130969182, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969225, 2130969344, 2130969345,
            2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
            2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969363, 2130969364,
            2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
            2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382,
            2130969383, 2130969384, 2130969386, 2130969387, 2130969388, 2130969389, 2130969391, 2130969392, 2130969393,
            2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969402, 2130969407, 2130969611,
            2130969612, 2130969658, 2130969671, 2130969680, 2130969703, 2130969823, 2130970035, 2130970037};
    public static final int[] attrs2130969321Count2 = new int[]{2130969321, 2130969833};
    public static final int[] attrs16842931Count7 = new int[]{16842931, 2130969339, 2130969340, 2130969341,
            2130969390, 2130969400, 2130969401};
    public static final int[] attrs2130968647Count11 = new int[]{2130968647, 2130969019, 2130969020, 2130969021,
            2130969022, 2130969023, 2130969024, 2130969026, 2130969027, 2130969028, 2130969556};
    public static final int[] attrs2130968645Count8 = new int[]{2130968645, 2130968646, 2130968687, 2130968863,
            2130969068, 2130969210, 2130969794, 2130969962};
    public static final int[] attrs2130969084Count1 = new int[]{2130969084};
    public static final int[] attrs2130968854Count7 = new int[]{2130968854, 2130969084, 2130969127, 2130969128,
            2130969235, 2130969774, 2130969778};
    public static final int[] attrs2130968691Count2 = new int[]{2130968691, 2130968692};
    /**
     * Holds the 17 ids read by the attrs16842766Count17 constants. Slot 9 is 2130969248, and slot
     * 16, the last, is 2130970054.
     */
    public static final int[] attrs16842766Count17 = new int[]{16842766, 2130968668, 2130968669, 2130968707,
            2130969084, 2130969100, 2130969142, 2130969143, 2130969235, 2130969248, 2130969528, 2130969694, 2130969729,
            2130969752, 2130969760, 2130969774, 2130970054};
    public static final int[] attrs2130968691Count1 = new int[]{2130968691};
    public static final int[] attrs2130969310Count2 = new int[]{2130969310, 2130969415};
    public static final int[] attrs2130969192Count8 = new int[]{2130969192, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969197, 2130969198, 2130969199};
    public static final int[] attrs16844082Count10 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144,
            2130969190, 2130969200, 2130969201, 2130969202, 2130970042};
    public static final int[] attrs16843017Count3 = new int[]{16843017, 16843264, 2130969205};
    public static final int[] attrs16842755Count3 = new int[]{16842755, 16842960, 16842961};
    public static final int[] attrs16842755Count2 = new int[]{16842755, 16842961};
    public static final int[] attrs16843165Count12 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171,
            16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrs16843173Count2 = new int[]{16843173, 16844052};
    public static final int[] attrs2130968631Count14 = new int[]{2130968631, 2130968703, 2130968726, 2130968952,
            2130969013, 2130969266, 2130969267, 2130969269, 2130969270, 2130969640, 2130969731, 2130969732, 2130969734,
            2130970068};
    public static final int[] attrs2130969466Count8 = new int[]{2130969466, 2130969467, 2130969468, 2130969642,
            2130969644, 2130969645, 2130969647, 2130969649};
    public static final int[] attrs16843551Count19 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969018, 2130969208, 2130969611,
            2130969613, 2130970033, 2130970035, 2130970037};
    /**
     * Holds 21 ids. It matches attrs16843551Count21Last2130970073 at slots 0 to 15. From slot 16
     * on, this array holds 2130970070..2130970074 and the other holds 2130970069..2130970073, so
     * every slot from 16 onward differs by one, and the Last id in the name keeps the arrays
     * apart.
     */
    public static final int[] attrs16843551Count21Last2130970074 = new int[]{16843551, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969018, 2130969208, 2130969611, 2130969613,
            2130970035, 2130970037, 2130970070, 2130970071, 2130970072, 2130970073, 2130970074};
    public static final int[] attrs2130969018Count12 = new int[]{2130969018, 2130969063, 2130969208, 2130969319,
            2130969613, 2130969658, 2130969666, 2130969667, 2130969668, 2130969669, 2130969788, 2130970035};
    /**
     * Counterpart of the Last2130970074 array. Its slot 16 is 2130970069.
     */
    public static final int[] attrs16843551Count21Last2130970073 = new int[]{16843551, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969018, 2130969208, 2130969611, 2130969613,
            2130970035, 2130970037, 2130970069, 2130970070, 2130970071, 2130970072, 2130970073};
    public static final int[] attrs2130969208Count13 = new int[]{2130969208, 2130969613, 2130969614, 2130969615,
            2130969632, 2130969634, 2130969635, 2130970039, 2130970040, 2130970041, 2130970063, 2130970064, 2130970065};
    /**
     * Starts 16842948, 16842996. It does not contain 16842960 or 16842972, which follow 16842948
     * in the Count124 and Count123 arrays, so its later slots fall earlier than theirs.
     */
    public static final int[] attrs16842948Count76 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843701, 16843702, 2130968688, 2130968689, 2130968690, 2130968787, 2130968931,
            2130968932, 2130969225, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
            2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
            2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
            2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377,
            2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387,
            2130969388, 2130969389, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397,
            2130969398, 2130969399, 2130969402, 2130969407, 2130969527, 2130969532, 2130969558, 2130969563};
    public static final int[] attrs16842927Count9 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048,
            2130969052, 2130969057, 2130969552, 2130969770};
    public static final int[] attrs16842931Count4 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] attrs2130969271Count3 = new int[]{2130969271, 2130969275, 2130970029};
    public static final int[] attrs16843436Count2 = new int[]{16843436, 16843437};
    public static final int[] attrs2130968661Count5 = new int[]{2130968661, 2130968662, 2130968663, 2130968664,
            2130968668};
    public static final int[] attrs2130969476Count6 = new int[]{2130969476, 2130969477, 2130969478, 2130969479,
            2130969480, 2130969481};
    public static final int[] attrs16843296Count7 = new int[]{16843296, 16843916, 2130969076, 2130969781, 2130969782,
            2130969783, 2130969784};
    /**
     * Holds the 22 ids read by the attrs16842964Count22 constants. Slots 1 to 4 are
     * 16843191..16843194, and slot 5 is 16843237. The same four ids, 16843191..16843194, open
     * attrs16843191Count10 at slots 0 to 3.
     */
    public static final int[] attrs16842964Count22 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194,
            16843237, 2130968668, 2130968669, 2130968961, 2130969084, 2130969252, 2130969254, 2130969255, 2130969256,
            2130969258, 2130969259, 2130969729, 2130969752, 2130969760, 2130969837, 2130969838, 2130970005};
    /**
     * Holds the four ids read by the Count4Index0..3 constants. Its last two ids, 2130969749 and
     * 2130969787, are also slots 4 and 6 of attrs2130968793Count7.
     */
    public static final int[] attrs16842766Count4 = new int[]{16842766, 2130968792, 2130969749, 2130969787};
    public static final int[] attrs16843277Count11 = new int[]{16843277, 2130968668, 2130969033, 2130969034,
            2130969035, 2130969036, 2130969627, 2130969708, 2130970087, 2130970088, 2130970089};
    public static final int[] attrs16843191Count10 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969290,
            2130969303, 2130969304, 2130969311, 2130969312, 2130969317};
    public static final int[] attrs16843237Count13 = new int[]{16843237, 2130968763, 2130968794, 2130968796,
            2130968797, 2130968798, 2130968799, 2130969729, 2130969752, 2130969760, 2130969827, 2130969837, 2130969838};
    public static final int[] attrs16843015Count11 = new int[]{16843015, 2130968732, 2130968734, 2130968736,
            2130968737, 2130968744, 2130968786, 2130968801, 2130969103, 2130969112, 2130970056};
    public static final int[] attrs2130969828Count2 = new int[]{2130969828, 2130969829};
    public static final int[] attrs2130969053Count5 = new int[]{2130969053, 2130969055, 2130969056, 2130969058,
            2130969329};
    public static final int[] attrs2130968744Count2 = new int[]{2130968744, 2130970056};
    /**
     * The array for the two attrs2130969752Count2 constants. The same pair forms the last two ids
     * of attrs16843072Count5 and of attrs2130969228Count8.
     */
    public static final int[] attrs2130969752Count2 = new int[]{2130969752, 2130969760};
    public static final int[] attrs2130969966Count7 = new int[]{2130969966, 2130969967, 2130969968, 2130969969,
            2130970024, 2130970025, 2130970026};
    public static final int[] attrs16843958Count3 = new int[]{16843958, 16844159, 2130969414};
    /**
     * Shares its first id and its length with attrs16842804Count3Last2130969099, and its last two
     * ids with attrs16843958Count3. The Last suffix in the name is what singles it out.
     */
    public static final int[] attrs16842804Count3Last2130969414 = new int[]{16842804, 16844159, 2130969414};
    public static final int[] attrs2130968668Count3 = new int[]{2130968668, 2130968836, 2130969320};
    public static final int[] attrs2130969437Count5 = new int[]{2130969437, 2130969439, 2130969621, 2130969848,
            2130969991};
    public static final int[] attrs16842766Count6 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231,
            16843232};
    public static final int[] attrs16842754Count23 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156,
            16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612,
            2130968614, 2130968630, 2130968935, 2130969258, 2130969259, 2130969630, 2130969767, 2130970014};
    public static final int[] attrs16842926Count9 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055,
            16843056, 16843057, 2130969693, 2130969841};
    public static final int[] attrs2130969564Count6 = new int[]{2130969564, 2130969565, 2130969566, 2130969567,
            2130969568, 2130969569};
    public static final int[] attrs2130968634Count10 = new int[]{2130968634, 2130968637, 2130969063, 2130969610,
            2130969612, 2130969658, 2130969701, 2130969702, 2130969703, 2130970035};
    public static final int[] attrs2130969633Count2 = new int[]{2130969633, 2130969636};
    public static final int[] attrs2130968642Count6 = new int[]{2130968642, 2130969015, 2130969336, 2130969571,
            2130969611, 2130969775};
    public static final int[] attrs2130969037Count2 = new int[]{2130969037, 2130969337};
    public static final int[] attrs2130969893Count3 = new int[]{2130969893, 2130969894, 2130969895};
    public static final int[] attrs16843093Count5 = new int[]{16843093, 16843097, 16843173, 2130969465, 2130969752};
    /**
     * Holds 16 ids: 2130968618, 2130968668 and 2130969084, then 13 ids from 2130969288 to
     * 2130969553. Slot 15 is the last.
     */
    public static final int[] attrs2130968618Count16 = new int[]{2130968618, 2130968668, 2130969084, 2130969288,
            2130969289, 2130969295, 2130969296, 2130969300, 2130969301, 2130969302, 2130969314, 2130969315, 2130969316,
            2130969317, 2130969326, 2130969553};
    public static final int[] attrs2130969228Count8 = new int[]{2130969228, 2130969298, 2130969555, 2130969642,
            2130969647, 2130969649, 2130969752, 2130969760};
    /**
     * Holds 36 ids. Slots 29 and 30 hold 2130969752 and 2130969760, and the last slot, 35, holds
     * 2130970015.
     */
    public static final int[] attrs16842931Count36 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968710,
            2130969055, 2130969056, 2130969074, 2130969084, 2130969228, 2130969289, 2130969291, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
            2130969309, 2130969313, 2130969315, 2130969317, 2130969318, 2130969553, 2130969752, 2130969760, 2130969842,
            2130969843, 2130969844, 2130969845, 2130970015};
    public static final int[] attrs2130968833Count2 = new int[]{2130968833, 2130969891};
    public static final int[] attrs2130968649Count19 = new int[]{2130968649, 2130969060, 2130969061, 2130969062,
            2130969413, 2130969523, 2130969531, 2130969616, 2130969625, 2130969638, 2130969730, 2130969805, 2130969806,
            2130969807, 2130969808, 2130969809, 2130970016, 2130970017, 2130970018};
    public static final int[] attrs16843126Count3 = new int[]{16843126, 16843465, 2130969639};
    public static final int[] attrs2130969824Count1 = new int[]{2130969824};
    public static final int[] attrs16842972Count5 = new int[]{16842972, 16843551, 2130969378, 2130969611,
            2130970066};
    public static final int[] attrs2130969504Count1 = new int[]{2130969504};
    public static final int[] attrs2130969561Count2 = new int[]{2130969561, 2130970058};
    public static final int[] attrs2130969641Count2 = new int[]{2130969641, 2130969648};
    /**
     * Holds twelve ids and is the only 16842948 array with index constants. Slot 0 is 16842948,
     * and slots 3 to 7 are 2130969144..2130969148.
     */
    public static final int[] attrs16842948Count12 = new int[]{16842948, 16842987, 16842993, 2130969144, 2130969145,
            2130969146, 2130969147, 2130969148, 2130969338, 2130969726, 2130969793, 2130969811};
    public static final int[] attrs2130969282Count1 = new int[]{2130969282};
    public static final int[] attrs2130968698Count1 = new int[]{2130968698};
    public static final int[] attrs16842804Count13 = new int[]{16842804, 16843087, 16843088, 2130968668, 2130969038,
            2130969041, 2130969084, 2130969204, 2130969236, 2130969621, 2130969837, 2130969838, 2130969989};
    public static final int[] attrs16842804Count29 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088,
            16843296, 16843364, 2130968635, 2130968636, 2130968651, 2130968658, 2130968668, 2130968838, 2130968925,
            2130969040, 2130969212, 2130969228, 2130969236, 2130969260, 2130969335, 2130969704, 2130969705, 2130969740,
            2130969741, 2130969742, 2130969846, 2130969855, 2130970055, 2130970067};
    /**
     * Holds ten ids. 2130968961 and 2130968962 are not among them, so slots 5 to 9 read
     * 2130968963..2130968967.
     */
    public static final int[] attrs2130968956Count10 = new int[]{2130968956, 2130968957, 2130968958, 2130968959,
            2130968960, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967};
    public static final int[] attrs2130968944Count11 = new int[]{2130968944, 2130968945, 2130968946, 2130968947,
            2130968948, 2130968949, 2130968950, 2130969752, 2130969760, 2130969837, 2130969838};
    /**
     * Holds eight ids. Its first five match attrs16843039Count24, ending with 2130968693 at slot
     * 4. Slot 5 is 2130968955 here but 2130968694 there.
     */
    public static final int[] attrs16843039Count8 = new int[]{16843039, 16843040, 16843840, 2130968668, 2130968693,
            2130968955, 2130969752, 2130969760};
    public static final int[] attrs16842766Count30 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487,
            2130969226, 2130969227, 2130969324, 2130969325, 2130969562, 2130969963, 2130969964, 2130969965, 2130969970,
            2130969971, 2130969972, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969984, 2130969985,
            2130969986, 2130970020, 2130970021, 2130970022, 2130970027, 2130970028, 2130970029};
    public static final int[] attrs2130969790Count3 = new int[]{2130969790, 2130969791, 2130969792};
    /**
     * Slot 0 is 16843039 and slot 1 is 2130968613. The array ends with 2130969752 and 2130969760
     * at slots 8 and 9.
     */
    public static final int[] attrs16843039Count10 = new int[]{16843039, 2130968613, 2130968639, 2130968665,
            2130968668, 2130968669, 2130969084, 2130969524, 2130969752, 2130969760};
    public static final int[] attrs16842930Count5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969688};
    public static final int[] attrs16842960Count2Last2130968933 = new int[]{16842960, 2130968933};
    /**
     * Holds the same six ids in the same order as attrs16843036Count6, but it is a separate array,
     * so a write into one does not show in the other. A lookup by slot gives the same id from
     * either.
     */
    public static final int[] attrs16843036Count6Duplicate = new int[]{16843036, 16843156, 16843157, 16843158,
            16843532, 16843533};
    public static final int[] attrs16843161Count1 = new int[]{16843161};
    public static final int[] attrs2130969042Count1 = new int[]{2130969042};
    public static final int[] attrs16843044Count14 = new int[]{16843044, 16843045, 16843074, 2130969776, 2130969804,
            2130969857, 2130969858, 2130969860, 2130969973, 2130969974, 2130969975, 2130970019, 2130970031, 2130970032};
    public static final int[] attrs2130970056Count1 = new int[]{2130970056};
    public static final int[] attrs16842754Count3 = new int[]{16842754, 16842994, 16843087};
    /**
     * Holds 27 ids. Slots 0 to 21 hold 2130969861..2130969882, one per step. 2130969883 and
     * 2130969886 are not included, so slot 22 is 2130969884 and slot 26, the last, is 2130969889.
     */
    public static final int[] attrs2130969861Count27 = new int[]{2130969861, 2130969862, 2130969863, 2130969864,
            2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873,
            2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882,
            2130969884, 2130969885, 2130969887, 2130969888, 2130969889};
    /**
     * Holds the 16 ids read by the attrs16842901Count16 constants. Its last four ids, 2130969191,
     * 2130969201, 2130969896 and 2130969951, also appear in attrs16842804Count22.
     */
    public static final int[] attrs16842901Count16 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906,
            16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969191, 2130969201, 2130969896,
            2130969951};
    public static final int[] attrs2130969946Count1 = new int[]{2130969946};
    /**
     * Holds the 74 ids read by the attrs16842766Count74 constants. The highest constant, Index73,
     * reads the last id, 2130969854.
     */
    public static final int[] attrs16842766Count74 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088,
            16843095, 16843098, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721,
            2130968722, 2130968723, 2130968724, 2130968725, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972,
            2130968973, 2130969016, 2130969017, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
            2130969096, 2130969097, 2130969104, 2130969105, 2130969106, 2130969108, 2130969109, 2130969110, 2130969113,
            2130969114, 2130969118, 2130969230, 2130969231, 2130969232, 2130969233, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969675, 2130969676, 2130969677,
            2130969690, 2130969691, 2130969692, 2130969752, 2130969760, 2130969814, 2130969815, 2130969816, 2130969817,
            2130969818, 2130969819, 2130969820, 2130969852, 2130969853, 2130969854};
    /**
     * Holds {16842804, 2130969098, 2130969099} and is read through the three Count3Last2130969099
     * constants.
     */
    public static final int[] attrs16842804Count3Last2130969099 = new int[]{16842804, 2130969098, 2130969099};
    public static final int[] attrs16842927Count30 = new int[]{16842927, 16843072, 2130968733, 2130968852,
            2130968853, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130969436, 2130969438,
            2130969525, 2130969553, 2130969619, 2130969620, 2130969688, 2130969847, 2130969849, 2130969850, 2130969990,
            2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970001, 2130970002};
    public static final int[] attrs16842804Count9 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071,
            16843072, 16843087, 2130968668, 2130969773};
    public static final int[] attrs16843552Count12 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970033};
    public static final int[] attrs16842960Count11 = new int[]{16842960, 2130968657, 2130968929, 2130968930,
            2130969079, 2130969337, 2130969608, 2130969658, 2130969812, 2130970034, 2130970036};
    /**
     * 2130968933 sits at slot 0 here and also at slot 1 of attrs16842960Count2Last2130968933.
     */
    public static final int[] attrs2130968933Count5 = new int[]{2130968933, 2130969717, 2130969718, 2130969719,
            2130969720};
    public static final int[] attrs16842752Count5 = new int[]{16842752, 16842970, 2130969643, 2130969646,
            2130969961};
    public static final int[] attrs16842964Count3 = new int[]{16842964, 2130968668, 2130968669};
    public static final int[] attrs16842948Count1 = new int[]{16842948};
    /**
     * Holds three ids. 16842960 also opens the two Count2 arrays and attrs16842960Count11, and
     * 16842994 at slot 1 matches slot 1 of attrs16842754Count3.
     */
    public static final int[] attrs16842960Count3 = new int[]{16842960, 16842994, 16842995};
}
