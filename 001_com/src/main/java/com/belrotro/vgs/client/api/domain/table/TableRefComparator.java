package com.belrotro.vgs.client.api.domain.table;

import java.util.Comparator;

public class TableRefComparator implements Comparator {
	private int criteria;
	private int order;

	public int compare(Object arg0, Object arg1) {

		return compare((TableRef) arg0, (TableRef) arg1);
	}

	public TableRefComparator(int criteria, int order) {
		this.criteria = criteria;
		this.order = order;
	}

	/**
	 * Criteria 3 sorts by play state, then fullness, then user count. Criteria 4 sorts by user
	 * count, criteria 2 by bet amount, and any other value sorts by id. With order 0, criteria 3
	 * puts playing tables, then full tables, then more users first, while criteria 4, 2 and id sort
	 * ascending. Other orders reverse this.
	 */
	public int compare(TableRef o1, TableRef o2) {
		int result = 1;
		if (3 == criteria) {
			// A table counts as full only when the user count equals the maximum exactly.
			boolean o2Full = (o2.getMaxUsers() - o2.getUserCount()) == 0;
			boolean o1Full = (o1.getMaxUsers() - o1.getUserCount()) == 0;
			// Both refs must be SimpleTableRef, or the cast throws ClassCastException.
			boolean o1Play = ((SimpleTableRef) o1).isPlay();
			boolean o2Play = ((SimpleTableRef) o2).isPlay();
			if (0 == order) {

				if (o1Play && !o2Play) {
					result = -1;
				} else if (!o1Play && o2Play) {
					result = 1;
				} else {
					if (o1Full && !o2Full) {
						result = -1;
					} else if (!o1Full && o2Full) {
						result = 1;
					} else {
						result = o2.getUserCount() - o1.getUserCount();
					}
				}

			} else {
				if (o1Play && !o2Play) {
					result = 1;
				} else if (!o1Play && o2Play) {
					result = -1;
				} else {
					if (o1Full && !o2Full) {
						result = 1;
					} else if (!o1Full && o2Full) {
						result = -1;
					} else {
						result = o1.getUserCount() - o2.getUserCount();
					}
				}

			}
		} else if (4 == criteria) {
			result = order == 0 ? o1.getUserCount() - o2.getUserCount() : o2
					.getUserCount() - o1.getUserCount();
		} else if (2 == criteria) {

			result = order == 0 ? (int) (o1.getBetAmount() - o2.getBetAmount())
					: (int) (o2.getBetAmount() - o1.getBetAmount());
		} else {
			result = order == 0 ? o1.getId() - o2.getId() : o2.getId()
					- o1.getId();
		}
		return result;
	}
}
