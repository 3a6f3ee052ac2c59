/*
 * Finds which node patterns match the nodes of parse trees without running every pattern on every
 * node. The constructor files each pattern's index under the keys its hint names: word form,
 * lemma, substring, head or dependent relation, or a sentence-wide form or lemma. For each tree,
 * matchTree takes a cached per-tree index of lowercased forms, lemmas, relations and character
 * offsets. It marks candidate pattern-node pairs in one bit matrix, then matchByMatrix runs only
 * the marked patterns on their nodes.
 */
package ai.grazie.rules.tree;

import ai.grazie.rules.util.TransformingCharSequence;

import com.hankcs.algorithm.AhoCorasickDoubleArrayTrie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.function.Function;

public class PatternSet {
  /**
   * Each map goes from a hint key to the indices of patterns carrying it. Patterns in byForm and
   * byLemma become candidates only at nodes having that key. Patterns in the "some" maps become
   * candidates at every node once any node has it.
   */
  private final Map<String, BitSet> byForm = new HashMap<>();
  private final Map<String, BitSet> bySomeForm = new HashMap<>();
  private final Map<String, BitSet> byLemma = new HashMap<>();
  private final Map<String, BitSet> bySomeLemma = new HashMap<>();
  private final Map<String, BitSet> byHeadRel = new HashMap<>();
  private final Map<String, BitSet> byDepRel = new HashMap<>();
  /**
   * Indices of patterns whose hint allows everything; they are tried at every node of every tree.
   */
  private final List<Integer> nonHinted = new ArrayList<>();

  private final NodePattern[] patterns;
  /**
   * Parallel to patterns: ids.get(i) names patterns[i] in the accessed-parameter rule id and in
   * error messages.
   */
  private final List<String> ids;

  /**
   * Null when no pattern has a substring hint, so matchTree skips scanning the text.
   */
  private final AhoCorasickDoubleArrayTrie<BitSet> substringTrie;

  /**
   * Each disjunct goes into exactly one map, picked by its first non-null field in the order
   * below. A pattern with several disjuncts becomes a candidate if any one of them hits. A
   * disjunct with no field throws IllegalStateException.
   */
  public PatternSet(List<NodePattern> patterns, List<String> ids) {
    this.patterns = new NodePattern[patterns.size()];
    for (int i = 0; i < patterns.size(); i++) {
      this.patterns[i] = patterns.get(i);
    }
    this.ids = ids;

    Map<String, BitSet> bySubstring = new HashMap<>();
    for (int i = 0; i < patterns.size(); i++) {
      PatternHint hint = patterns.get(i).hint;
      if (hint.allowsEverything()) {
        nonHinted.add(i);
      } else {
        List<PatternHint.Disjunct> disjuncts = hint.disjuncts();
        assert !disjuncts.isEmpty();
        for (PatternHint.Disjunct disjunct : disjuncts) {
          if (disjunct.nodeForm() != null) {
            addHints(byForm, disjunct.nodeForm(), i);
          } else if (disjunct.nodeLemma() != null) {
            addHints(byLemma, disjunct.nodeLemma(), i);
          } else if (disjunct.nodeSubstring() != null) {
            addHints(bySubstring, disjunct.nodeSubstring(), i);
          } else if (disjunct.headRel() != null) {
            addHints(byHeadRel, disjunct.headRel(), i);
          } else if (disjunct.depRel() != null) {
            addHints(byDepRel, disjunct.depRel(), i);
          } else if (disjunct.someForm() != null) {
            addHints(bySomeForm, disjunct.someForm(), i);
          } else if (disjunct.someLemma() != null) {
            addHints(bySomeLemma, disjunct.someLemma(), i);
          } else {
            throw new IllegalStateException("Every disjunct is expected to have some info");
          }
        }
      }
    }

    if (bySubstring.isEmpty()) {
      substringTrie = null;
    } else {
      substringTrie = new AhoCorasickDoubleArrayTrie<>();
      substringTrie.build(bySubstring);
    }
  }

  private static void addHints(Map<String, BitSet> map, String[] hints, int patternIndex) {
    for (String s : hints) {
      map.computeIfAbsent(s, __ -> new BitSet()).set(patternIndex);
    }
  }

  /**
   * index is the pattern's position in the list given to the constructor.
   */
  public record IndexedMatch<T>(int index, T match) {}

  public List<IndexedMatch<NodeMatch>> match(List<Tree> trees) {
    List<IndexedMatch<NodeMatch>> result = new ArrayList<>();
    for (Tree tree : trees) {
      result.addAll(matchTree(tree));
    }
    return result;
  }

  public List<IndexedMatch<NodeMatch>> matchTree(Tree tree) {
    List<Node> nodes = tree.nodes();
    int nodeCount = nodes.size();
    // Besides skipping needless work, this keeps nodeCount non-zero for the division and modulo in
    // matchByMatrix.
    if (nodeCount == 0) return List.of();

    SentenceIndex index = tree.getCached(indexCache);

    // Bit p * nodeCount + n means "try pattern p at node n"; with 3 nodes, pattern 2 at node 1 is
    // bit 7.
    BitSet matrix = new BitSet(patterns.length * nodeCount);
    fillMatrix(matrix, byForm, bySomeForm, nodeCount, index.wordNodes);
    fillMatrix(matrix, byLemma, bySomeLemma, nodeCount, index.lemmaNodes);
    // Relation hints have no sentence-wide variant, hence the empty map.
    fillMatrix(matrix, byHeadRel, Map.of(), nodeCount, index.headRelNodes);
    fillMatrix(matrix, byDepRel, Map.of(), nodeCount, index.depRelNodes);

    if (substringTrie != null) {
      substringTrie.parseText(normalizedText(tree), (begin, end, ruleIndices) -> {
        // A hit is assigned to the node whose span covers its start offset; starts between nodes
        // map to -1 and are dropped.
        int nodeIndex = index.startToNodeIndex[begin];
        if (nodeIndex >= 0) {
          // todo end check
          for (int ruleIndex = ruleIndices.nextSetBit(0); ruleIndex >= 0; ruleIndex = ruleIndices.nextSetBit(ruleIndex + 1)) {
            matrix.set(ruleIndex * nodeCount + nodeIndex);
          }
        }
      });
    }

    for (int i : nonHinted) {
      // The end index is exclusive, so this sets exactly the pattern's nodeCount bits.
      matrix.set(i * nodeCount, i * nodeCount + nodeCount);
    }

    return matchByMatrix(nodes, nodeCount, matrix, tree);
  }

  /**
   * Replaces each node's raw text with its normalized form, padded with NUL characters up to the
   * raw length, so trie offsets still line up with startToNodeIndex. For example, a raw "cannot"
   * with form "can" becomes "can\0\0\0". The text is copied only when some node needs it. Nodes
   * whose form is longer than the raw text keep the raw text.
   */
  private static CharSequence normalizedText(Tree tree) {
    CharSequence text = tree.text();
    StringBuilder sb = null;
    for (Node node : tree.nodes()) {
      String form = node.form();
      String rawForm = node.rawForm();
      if (!rawForm.equals(form) && rawForm.length() >= form.length()) {
        if (sb == null) sb = new StringBuilder(text);
        sb.replace(node.startOffset(), node.endOffset(), form + "\0".repeat(rawForm.length() - form.length()));
      }
    }
    if (sb != null) text = sb;
    return TransformingCharSequence.lowerCase(text);
  }

  /**
   * Set bits come in ascending order, so results are sorted by pattern index and then by node
   * index. For each bit, the rule id is published in the current AccessedParameters while the
   * pattern runs, and the previous value is restored in finally.
   */
  private List<IndexedMatch<NodeMatch>> matchByMatrix(List<Node> nodes, int nodeCount, BitSet matrix, Tree tree) {
    AccessedParameters current = AccessedParameters.current();
    String prevId = current == null ? null : current.ruleId;
    int patternIndex = 0;
    try {
      List<IndexedMatch<NodeMatch>> results = new ArrayList<>();
      for (int i = matrix.nextSetBit(0); i >= 0; i = matrix.nextSetBit(i + 1)) {
        // Decodes the matrix layout: with 3 nodes, bit 7 gives pattern 7 / 3 = 2 and node 7 % 3 =
        // 1.
        patternIndex = i / nodeCount;
        Node node = nodes.get(i % nodeCount);

        NodePattern pattern = patterns[patternIndex];
        if (current != null) {
          current.ruleId = ids.get(patternIndex);
        }
        NodeMatch nodeMatch = pattern.matchWithPrevention(node, NodeMatch.EMPTY);
        // A null result means the pattern did not match this node.
        if (nodeMatch != null) {
          results.add(new IndexedMatch<>(patternIndex, nodeMatch));
        }
      }
      return results;
    }
    catch (CancellationException e) {
      throw e;
    }
    catch (Throwable t) {
      throw new RuntimeException("While processing " + ids.get(patternIndex) + " in " + tree.language(), t);
    }
    finally {
      if (current != null) {
        current.ruleId = prevId;
      }
    }
  }

  /**
   * For each key present in the sentence, node-level patterns get bits only at the nodes holding
   * the key, and sentence-level patterns get their whole row.
   */
  private static void fillMatrix(BitSet matrix, Map<String, BitSet> nodeMap, Map<String, BitSet> sentenceMap, int nodeCount,
                                 Map<String, BitSet> index) {
    for (Map.Entry<String, BitSet> entry : index.entrySet()) {
      BitSet ruleIndices = nodeMap.get(entry.getKey());
      if (ruleIndices != null) {
        for (int i = ruleIndices.nextSetBit(0); i >= 0; i = ruleIndices.nextSetBit(i + 1)) {
          BitSet nodeIndices = entry.getValue();
          for (int ni = nodeIndices.nextSetBit(0); ni >= 0; ni = nodeIndices.nextSetBit(ni + 1)) {
            matrix.set(i * nodeCount + ni);
          }
        }
      }

      ruleIndices = sentenceMap.get(entry.getKey());
      if (ruleIndices != null) {
        for (int i = ruleIndices.nextSetBit(0); i >= 0; i = ruleIndices.nextSetBit(i + 1)) {
          matrix.set(i * nodeCount, i * nodeCount + nodeCount);
        }
      }
    }
  }

  /**
   * A shared cache, so the index is built once per tree and reused across calls.
   */
  private static final TreeCache<SentenceIndex> indexCache = new TreeCache<>("textIndex", PatternSet::buildIndex) {
    @Override
    protected boolean dependsOnlyOnStructure() {
      return true;
    }
  };

  /**
   * Form keys use the node's lowForm and lemma keys are lowercased with Locale.ROOT. headRelNodes
   * maps a relation to the node carrying it. depRelNodes maps the same relation to that node's
   * head, so dependent-relation patterns become candidates at the head. A node with no head (index
   * below 0) adds no depRel entry.
   */
  private static SentenceIndex buildIndex(Tree tree) {
    List<Node> nodes = tree.nodes();
    int nodeCount = nodes.size();

    int headRelCountEstimate = Math.min(20, nodeCount);
    Map<String, BitSet> wordNodes = new HashMap<>(nodeCount);
    Map<String, BitSet> lemmaNodes = new HashMap<>(nodeCount * 2);
    Map<String, BitSet> headRelNodes = new HashMap<>(headRelCountEstimate);
    Map<String, BitSet> depRelNodes = new HashMap<>(headRelCountEstimate);

    // Offsets covered by no node stay -1; if spans overlap, the later node wins.
    int[] startToNodeIndex = new int[tree.text().length()];
    Arrays.fill(startToNodeIndex, -1);

    Function<String, BitSet> newBitSet = __ -> new BitSet(nodeCount);
    for (int nodeIndex = 0; nodeIndex < nodeCount; nodeIndex++) {
      Node node = nodes.get(nodeIndex);

      Arrays.fill(startToNodeIndex, node.startOffset(), node.endOffset(), nodeIndex);

      wordNodes.computeIfAbsent(node.lowForm(), newBitSet).set(nodeIndex);

      headRelNodes.computeIfAbsent(node.headRelation(), newBitSet).set(nodeIndex);
      int headIndex = node.headIndex;
      if (headIndex >= 0) {
        depRelNodes.computeIfAbsent(node.headRelation(), newBitSet).set(headIndex);
      }

      for (String lemma : node.lemmaReadings()) {
        lemmaNodes.computeIfAbsent(lemma.toLowerCase(Locale.ROOT), newBitSet).set(nodeIndex);
      }
    }

    return new SentenceIndex(wordNodes, lemmaNodes, headRelNodes, depRelNodes, startToNodeIndex);
  }

  private record SentenceIndex(Map<String, BitSet> wordNodes,
                               Map<String, BitSet> lemmaNodes,
                               Map<String, BitSet> headRelNodes,
                               Map<String, BitSet> depRelNodes,
                               int[] startToNodeIndex) {}
}
