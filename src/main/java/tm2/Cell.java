package tm2;

// Implementation of a Doubly linked list used as a element of a Two Way Infinite Tape 

class Cell {
	public char data;
	public Cell next, prev;
	public boolean used;

	/**
	 * Every new cell starts with used set to false.
	 */
	public Cell(char data, Cell prev, Cell next) {
		this.data = data;
		this.prev = prev;
		this.next = next;
		used = false;
	}
}
