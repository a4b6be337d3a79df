// Stand-in for the Umko reasoning engine, which no registry serves: a parenthesised expression
// whose parts are atoms (String) and nested lists (List).
package si.valvivel.umko.engine.types;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class Statement {

    private final List<Object> terms;

    public Statement(String text) throws ParseException {
	int[] pos = { skipSpace(text, 0) };
	if (pos[0] >= text.length() || text.charAt(pos[0]) != '(') {
	    throw new ParseException("Expected '(' in: " + text, pos[0]);
	}
	terms = parseList(text, pos);
	if (skipSpace(text, pos[0]) != text.length()) {
	    throw new ParseException("Text after the expression in: " + text, pos[0]);
	}
    }

    /** The parts of the expression: String atoms and List sub-expressions. */
    public List<Object> getTerms() {
	return terms;
    }

    // pos[0] is at '(' on entry and after the matching ')' on return.
    private static List<Object> parseList(String text, int[] pos) throws ParseException {
	List<Object> list = new ArrayList<Object>();
	int i = pos[0] + 1;
	while (true) {
	    i = skipSpace(text, i);
	    if (i >= text.length()) {
		throw new ParseException("Unbalanced parentheses in: " + text, i);
	    }
	    char c = text.charAt(i);
	    if (c == ')') {
		pos[0] = i + 1;
		return list;
	    } else if (c == '(') {
		pos[0] = i;
		list.add(parseList(text, pos));
		i = pos[0];
	    } else {
		int end = i;
		if (c == '"') {
		    end = text.indexOf('"', i + 1);
		    if (end < 0) {
			throw new ParseException("Unclosed string in: " + text, i);
		    }
		    end++;
		} else {
		    while (end < text.length() && !Character.isWhitespace(text.charAt(end))
			    && "()\"".indexOf(text.charAt(end)) < 0) {
			end++;
		    }
		}
		list.add(text.substring(i, end));
		i = end;
	    }
	}
    }

    private static int skipSpace(String text, int i) {
	while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
	    i++;
	}
	return i;
    }

    @Override
    public String toString() {
	return toString(terms);
    }

    public static String toString(Object term) {
	if (!(term instanceof List)) {
	    return (String) term;
	}
	StringBuilder sb = new StringBuilder("(");
	for (Object part : (List<?>) term) {
	    sb.append(sb.length() > 1 ? " " : "").append(toString(part));
	}
	return sb.append(')').toString();
    }
}
