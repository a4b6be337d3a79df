// Stand-in for the Umko reasoning engine, which no registry serves: a small knowledge base of
// concepts, facts and (implies ...) rules, answered by backward chaining.
package si.valvivel.umko.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import si.valvivel.umko.engine.kb.exceptions.UnknownConceptException;
import si.valvivel.umko.engine.types.Statement;

public class Umko {

    /** How many rules one answer may chain through. */
    private static final int MAX_DEPTH = 8;

    private final Set<String> concepts = new HashSet<String>(Arrays.asList("implies", "and"));
    private final List<List<Object>> facts = new ArrayList<List<Object>>();
    private final List<List<Object>> rules = new ArrayList<List<Object>>();
    private int renamed;

    /** Runs each line of the stream as a command. */
    public void loadKnowledge(InputStream stream) throws IOException {
	try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
	    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
		executeCommand(line);
	    }
	}
    }

    /**
     * Takes "add concept NAME", "add assertion (...)", "delete assertion (...)" and "answer (...)".
     * Never throws: a refused command answers with a line saying why.
     */
    public String executeCommand(String command) {
	String c = command.trim();
	try {
	    if (c.startsWith("add concept ")) {
		String name = c.substring("add concept ".length()).trim();
		if (!name.matches("[^\\s()\"?][^\\s()\"]*")) {
		    return "Error: not a concept name: " + name + "\n";
		}
		concepts.add(name);
	    } else if (c.startsWith("add assertion ")) {
		addAssertion(new Statement(c.substring("add assertion ".length())));
	    } else if (c.startsWith("delete assertion ")) {
		deleteAssertion(new Statement(c.substring("delete assertion ".length())));
	    } else if (c.startsWith("answer ")) {
		return answer(new Statement(c.substring("answer ".length())));
	    } else {
		return "Error: unknown command: " + command + "\n";
	    }
	    return "OK\n";
	} catch (Exception e) {
	    return "Error: " + e.getMessage() + "\n";
	}
    }

    /** Stores a fact, or a rule for (implies ANTECEDENT CONSEQUENT). */
    public void addAssertion(Statement statement) throws UnknownConceptException, IOException {
	List<Object> terms = statement.getTerms();
	checkConcepts(terms);
	if (!terms.isEmpty() && "implies".equals(terms.get(0))) {
	    rules.add(terms);
	} else if (!facts.contains(terms)) {
	    facts.add(terms);
	}
    }

    public void deleteAssertion(Statement statement) {
	facts.remove(statement.getTerms());
    }

    private void checkConcepts(Object term) throws UnknownConceptException {
	if (term instanceof List) {
	    for (Object part : (List<?>) term) {
		checkConcepts(part);
	    }
	    return;
	}
	String atom = (String) term;
	if (!isVariable(atom) && !atom.startsWith("\"") && !atom.matches("-?\\d+(\\.\\d+)?")
		&& !concepts.contains(atom)) {
	    throw new UnknownConceptException(atom);
	}
    }

    /** The variables in order of first appearance, then one row per binding; each field ends in a tab. */
    private String answer(Statement pattern) {
	List<String> variables = new ArrayList<String>();
	collectVariables(pattern.getTerms(), variables);
	List<Map<String, Object>> solutions = new ArrayList<Map<String, Object>>();
	solve(goals(pattern.getTerms()), new HashMap<String, Object>(), 0, solutions);

	StringBuilder reply = new StringBuilder();
	for (String variable : variables) {
	    reply.append(variable).append('\t');
	}
	reply.append('\n');
	Set<String> rows = new LinkedHashSet<String>();
	for (Map<String, Object> env : solutions) {
	    StringBuilder row = new StringBuilder();
	    for (String variable : variables) {
		row.append(Statement.toString(resolve(variable, env))).append('\t');
	    }
	    rows.add(row.append('\n').toString());
	}
	for (String row : rows) {
	    reply.append(row);
	}
	return reply.toString();
    }

    private void solve(List<Object> goals, Map<String, Object> env, int depth, List<Map<String, Object>> out) {
	if (goals.isEmpty()) {
	    out.add(env);
	    return;
	}
	Object goal = goals.get(0);
	List<Object> rest = goals.subList(1, goals.size());
	for (List<Object> fact : facts) {
	    Map<String, Object> next = new HashMap<String, Object>(env);
	    if (unify(goal, fact, next)) {
		solve(rest, next, depth, out);
	    }
	}
	if (depth >= MAX_DEPTH) {
	    return;
	}
	for (List<Object> rule : rules) {
	    List<?> fresh = (List<?>) rename(rule, "#" + (++renamed));
	    Map<String, Object> next = new HashMap<String, Object>(env);
	    if (unify(goal, fresh.get(2), next)) {
		List<Object> subgoals = goals(fresh.get(1));
		subgoals.addAll(rest);
		solve(subgoals, next, depth + 1, out);
	    }
	}
    }

    /** The goals of one statement, or of each part of (and S1 S2 ...). */
    private static List<Object> goals(Object statement) {
	List<?> terms = (List<?>) statement;
	if (!terms.isEmpty() && "and".equals(terms.get(0))) {
	    return new ArrayList<Object>(terms.subList(1, terms.size()));
	}
	return new ArrayList<Object>(Arrays.asList(statement));
    }

    private static boolean unify(Object a, Object b, Map<String, Object> env) {
	a = walk(a, env);
	b = walk(b, env);
	if (isVariable(a)) {
	    if (!a.equals(b)) {
		env.put((String) a, b);
	    }
	    return true;
	}
	if (isVariable(b)) {
	    env.put((String) b, a);
	    return true;
	}
	if (a instanceof List && b instanceof List) {
	    List<?> la = (List<?>) a;
	    List<?> lb = (List<?>) b;
	    if (la.size() != lb.size()) {
		return false;
	    }
	    for (int i = 0; i < la.size(); i++) {
		if (!unify(la.get(i), lb.get(i), env)) {
		    return false;
		}
	    }
	    return true;
	}
	return a.equals(b);
    }

    private static Object walk(Object term, Map<String, Object> env) {
	while (isVariable(term) && env.containsKey(term)) {
	    term = env.get(term);
	}
	return term;
    }

    private static Object resolve(Object term, Map<String, Object> env) {
	term = walk(term, env);
	if (term instanceof List) {
	    List<Object> resolved = new ArrayList<Object>();
	    for (Object part : (List<?>) term) {
		resolved.add(resolve(part, env));
	    }
	    return resolved;
	}
	return term;
    }

    private static Object rename(Object term, String suffix) {
	if (term instanceof List) {
	    List<Object> renamedTerm = new ArrayList<Object>();
	    for (Object part : (List<?>) term) {
		renamedTerm.add(rename(part, suffix));
	    }
	    return renamedTerm;
	}
	return isVariable(term) ? term + suffix : term;
    }

    private static void collectVariables(Object term, List<String> variables) {
	if (term instanceof List) {
	    for (Object part : (List<?>) term) {
		collectVariables(part, variables);
	    }
	} else if (isVariable(term) && !variables.contains(term)) {
	    variables.add((String) term);
	}
    }

    private static boolean isVariable(Object term) {
	return term instanceof String && ((String) term).startsWith("?");
    }
}
